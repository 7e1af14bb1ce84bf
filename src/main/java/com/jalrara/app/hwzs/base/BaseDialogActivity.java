package com.jalrara.app.hwzs.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the dialog-style screens; the manifest gives them a dialog theme.
 */
public class BaseDialogActivity extends AppCompatActivity {
}
