package com.app.ymqzy.activity;

/** The same web screen as MyUtilWebActivity, opened for festival pages. */
public class MyADWebActivity extends MyUtilWebActivity {
}
