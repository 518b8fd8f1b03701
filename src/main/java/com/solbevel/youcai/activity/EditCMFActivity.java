package com.solbevel.youcai.activity;

/**
 * Publishes or edits a material / CMF entry: "keyType" is the mat_category (0 material, 1 CMF),
 * "keyId" (int, optional) the entry to edit. That is the editor AddCailiaoActivity, which reads
 * exactly these extras.
 */
public class EditCMFActivity extends AddCailiaoActivity {
}
