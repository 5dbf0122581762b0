package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.ui.QunFriendFragment;
import com.hyphenate.chatuidemo.ui.ReadCircleFriendActivity;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.interfac.Qry;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.obvato.manager.ScreenManager;
import cn.obvato.wight.CustomizeToast;

/**
 * 聊天页面
 * <p>
 * Shows the logged-in chat user's conversation with one user or one group (the chat client keeps
 * it) and sends text messages into it. Arguments: {@link #EXTRA_USER_ID} (the other user's chat
 * user name or the group id), {@link #EXTRA_CHAT_TYPE} ({@link #CHATTYPE_GROUP} for a group,
 * otherwise a single chat), {@link #EXTRA_USER_NAME} and {@link #EXTRA_USER_NAME2} (the person's
 * player name and the name the user gave them, for the title) and {@link #EXTRA_READCIRCLE}
 * ("readcircle" for a reading circle's group). In a single chat the title bar's detail button
 * opens the chat settings (SimpleFriendDetailActivity), where the history can be cleared
 * ({@link #clearCach()}); in a group it opens the member list, and the gift button the gift
 * recipient picker of the group or reading circle.
 */
public class EaseChatFragment extends Fragment implements Qry, View.OnClickListener {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_USER_NAME2 = "userName2";
    public static final String EXTRA_READCIRCLE = "readcircle";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    /** The conversation of the chat screen open last; clearCach clears its history. */
    private static String currentChatId;
    /**
     * Per conversation, the time its history was cleared: only messages sent at or after it are
     * shown. (The chat client keeps the messages; the chat search still finds them.)
     */
    private static final Map<String, Long> clearedAt = new HashMap<String, Long>();

    private String toChatUsername = "";
    private int chatType = CHATTYPE_SINGLE;
    private boolean readCircle;
    private String title = "";
    private ListView listView;
    private TextView emptyView;
    private EditText inputView;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private MessageAdapter adapter;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private Handler handler;

    /**
     * 清空聊天记录: clears the history of the conversation whose chat screen was opened last (the
     * one the chat settings were opened from). Its screen shows no older message from then on.
     */
    public static void clearCach() {
        synchronized (clearedAt) {
            if (currentChatId != null) {
                clearedAt.put(currentChatId, System.currentTimeMillis());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler();
        customizeToast = new CustomizeToast(getActivity());
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = nonNull(args.getString(EXTRA_USER_ID));
        chatType = args.getInt(EXTRA_CHAT_TYPE, CHATTYPE_SINGLE);
        currentChatId = toChatUsername;

        View view = getView();
        TextView titleView = (TextView) view.findViewById(R.id.chat_title);
        View detailView = view.findViewById(R.id.chat_detail);
        view.findViewById(R.id.chat_back).setOnClickListener(this);
        detailView.setOnClickListener(this);
        readCircle = "readcircle".equals(args.getString(EXTRA_READCIRCLE));
        if (chatType == CHATTYPE_GROUP) {
            // In a group the detail button lists the members and the gift button picks a member
            // to give a gift to.
            title = getString(readCircle ? R.string.chat_title_readcircle : R.string.chat_title_group);
            View giftView = view.findViewById(R.id.chat_gift);
            giftView.setVisibility(View.VISIBLE);
            giftView.setOnClickListener(this);
        } else {
            // The name the user gave the person, else their player name, else the chat user name.
            title = firstNonEmpty(args.getString(EXTRA_USER_NAME2), args.getString(EXTRA_USER_NAME),
                    toChatUsername);
        }
        titleView.setText(title);

        listView = (ListView) view.findViewById(R.id.chat_list);
        emptyView = (TextView) view.findViewById(R.id.chat_empty);
        listView.setEmptyView(emptyView);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        inputView = (EditText) view.findViewById(R.id.chat_input);
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendTextMessage();
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.chat_send).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a history cleared in the chat settings is gone here too.
        currentChatId = toChatUsername;
        doQuery();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_back) {
            ScreenManager.getScreenManager().goBlackPage();
            getActivity().finish();
        } else if (id == R.id.chat_detail && chatType == CHATTYPE_GROUP) {
            Intent intent = new Intent(getActivity(), readCircle ? ReadCircleFriendActivity.class : QunFriendFragment.class);
            intent.putExtra("groupId", toChatUsername);
            ScreenManager.getScreenManager().StartPage(getActivity(), intent, true);
        } else if (id == R.id.chat_detail) {
            Intent intent = new Intent(getActivity(), SimpleFriendDetailActivity.class);
            intent.putExtra("userhuanxinid", toChatUsername);
            intent.putExtra("userhuanxinname", title);
            ScreenManager.getScreenManager().StartPage(getActivity(), intent, true);
        } else if (id == R.id.chat_gift) {
            // The picker answers the chat screen (ChatActivity), which opens the gift screen.
            Intent intent = new Intent(getActivity(), readCircle ? GiftGavePeopleDSQActivity.class : GiftGavePeopleActivity.class);
            intent.putExtra("groupId", toChatUsername);
            ScreenManager.getScreenManager().StartPage(getActivity(), intent, true);
        } else if (id == R.id.chat_send) {
            sendTextMessage();
        }
    }

    /** Sends the typed text to the conversation; blank text sends nothing. */
    private void sendTextMessage() {
        String text = inputView.getText().toString();
        if (text.trim().length() == 0) {
            return;
        }
        if (!EMClient.getInstance().isLoggedInBefore()) {
            customizeToast.SetToastShow(getString(R.string.chat_not_login));
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        inputView.setText("");
        doQuery();
        listView.setSelection(adapter.getCount() - 1);
    }

    /** Loads the conversation's messages, oldest first, since its history was last cleared. */
    @Override
    public void doQuery() {
        long since;
        synchronized (clearedAt) {
            Long cleared = clearedAt.get(toChatUsername);
            since = cleared != null ? cleared : 0L;
        }
        messages.clear();
        if (toChatUsername.length() > 0) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
            messages.addAll(conversation.searchMsgFromDB(null, since, Integer.MAX_VALUE, null,
                    EMConversation.EMSearchDirection.DOWN));
        }
        adapter.notifyDataSetChanged();
    }

    /** The chat asks no server, so no reply comes. */
    @Override
    public void isSucceed(boolean isSucceed) {
    }

    /** The chat asks no server, so no reply comes. */
    @Override
    public void showResult(int id, Object o) {
    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(getActivity(), getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(getActivity());
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_chat_message, parent, false);
            }
            TextView timeView = (TextView) convertView.findViewById(R.id.chat_row_time);
            LinearLayout bodyView = (LinearLayout) convertView.findViewById(R.id.chat_row_body);
            TextView fromView = (TextView) convertView.findViewById(R.id.chat_row_from);
            TextView textView = (TextView) convertView.findViewById(R.id.chat_row_text);

            EMMessage message = getItem(position);
            boolean mine = message.getFrom().equals(EMClient.getInstance().getCurrentUser());
            timeView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            // In a group the sender of others' messages is named above them.
            if (chatType == CHATTYPE_GROUP && !mine) {
                fromView.setText(message.getFrom());
                fromView.setVisibility(View.VISIBLE);
            } else {
                fromView.setVisibility(View.GONE);
            }
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            textView.setText(text);
            textView.setBackgroundColor(getResources().getColor(mine ? R.color.chat_bubble_mine : R.color.chat_bubble_other));
            bodyView.setGravity(mine ? android.view.Gravity.END : android.view.Gravity.START);
            return convertView;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && value.trim().length() > 0) {
                return value;
            }
        }
        return "";
    }
}
