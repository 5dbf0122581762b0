package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.easeui.interfac.Qry;

/**
 * The fragment that com.hyphenate.easeui.tcpip.LLAsyPostImageTask reports to. It sends no request
 * of its own, so every callback has nothing to do.
 */
public class EaseConversationListFragment extends Fragment implements Qry {

    @Override
    public void doQuery() {
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showResult(int id, Object o) {
    }

    @Override
    public void showSuggestMsg() {
    }

    @Override
    public void hideSuggestMsg() {
    }
}
