package com.fenrovo.opengl;

public final class R {
	private R() {}
	public static final class bool {
		private bool() {}
		public static final int LockedTrueColor = 2130837551;
		public static final int TrueColorDefault = 2130837562;
		public static final int UnlockSettings = 2130837564;
		public static final int UnlockSettingsOverride = 2130837565;
	}
	public static final class drawable {
		private drawable() {}
		public static final int px = 2131034199;
	}
	public static final class string {
		private string() {}
		public static final int app_name = 2131296256;
		public static final int hello = 2131296300;
	}
}
