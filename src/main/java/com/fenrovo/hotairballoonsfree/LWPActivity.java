/*
 * Free-edition settings activity that names LWPService as its wallpaper service before the
 * inherited onCreate runs.
 */
package com.fenrovo.hotairballoonsfree;

import android.os.Bundle;

import com.fenrovo.hotairballoons.GLActivity;

public class LWPActivity extends GLActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	this.serviceClass = LWPService.class;
        super.onCreate(savedInstanceState);
    }
}
