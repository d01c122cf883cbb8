/*
 * Declares an AppCompatActivity subclass that adds no members of its own.
 */
package com.seltevik.smartsptad.view.ijkplayer.activities;

import androidx.appcompat.app.AppCompatActivity;

public class NSTIJKPlayerSkyActivity extends AppCompatActivity {
}
