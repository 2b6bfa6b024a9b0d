/*
 * Declares an empty activity that adds nothing to AppCompatActivity.
 */
package com.prirario.smartvan;

import androidx.appcompat.app.AppCompatActivity;

public class MainIssueCollectionTotalinvoice  extends AppCompatActivity {
}
