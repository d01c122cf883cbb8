/*
 * Declares an AppCompatActivity subclass that adds no members of its own.
 */
package com.seltevik.smartsptad.view.activity;

import androidx.appcompat.app.AppCompatActivity;

public class CheckAppupdateActivity extends AppCompatActivity {
}
