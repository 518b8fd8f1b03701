package com.solbevel.youcai.activity;

import android.os.Bundle;

/**
 * A member's card page opened from groups, contacts, weibo, Q&A and comments. It is the same page
 * as GroupMemberDetailForMingPianQActivity (extras "keyId" = user id, "keygroupid",
 * "KEY_MEMBER_ID", "KEY_FROM_TYPE"), except that callers here pass the ids sometimes as numbers:
 * they are turned into Strings before that page reads them with getStringExtra.
 */
public class GroupMemberDetailActivity extends GroupMemberDetailForMingPianQActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new String[]{"keyId", "keygroupid", "KEY_MEMBER_ID"}) {
                Object value = extras.get(key);
                if (value != null && !(value instanceof String)) {
                    getIntent().putExtra(key, String.valueOf(value));
                }
            }
        }
        super.onCreate(savedInstanceState);
    }
}
