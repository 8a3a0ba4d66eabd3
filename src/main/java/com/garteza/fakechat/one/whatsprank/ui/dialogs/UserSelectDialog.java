/*
 * Dialog that lists the people who can be picked as a message sender in the current chat
 * (SharedState.currentChat). The list is built only when arguments are present: optional entries
 * for "me" and "my friend", then the chat's stored contacts. The adapter reports a tap to this
 * dialog, which passes it on to the listener given to setListener.
 */
package com.garteza.fakechat.one.whatsprank.ui.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.adapter.UserSelectionAdapter;
import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.garteza.fakechat.one.whatsprank.model.constants.ChatType;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.model.db.DatabaseHelper;

import java.util.ArrayList;

public class UserSelectDialog extends DialogFragment implements UserSelectionAdapter.UserSelectListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private UserSelectionAdapter adapter;
    /**
     * Must be set before the user taps an entry, since onUserSelected calls it without a null
     * check.
     */
    public UserSelectListener listener;


    @Override
    public void onUserSelected(Person person) {
        listener.onUserSelected(person);
    }

    public void setListener(UserSelectListener listener){
        this.listener = listener;
    }

    /**
     * Needs recyclerView to be assigned already, which is why onCreateView calls it only after
     * findViewById.
     */
    public void loadUsers(boolean isMe){
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ArrayList<Person> people = new ArrayList<>();
        DatabaseHelper store = DatabaseHelper.getInstance(getActivity());
        if (isMe) {
            // "Me" is always offered; "my friend" only in single chats
            people.add(new Person(-1,getResources().getString(R.string.me),"000000"));
            // The chat type is kept as a string in the chat, so it is compared against the text
            // form of the enum value.
            if (SharedState.currentChat.getChatType().equals(String.valueOf(ChatType.SINGLE.value))) {
                people.add(new Person(-2,getResources().getString(R.string.my_friend),"006257"));
            }
        }
        // Requires SharedState.currentChat to be set; stored contacts follow the built-in entries.
        people.addAll(store.getContactsByChatId(SharedState.currentChat.getId()));
        adapter = new UserSelectionAdapter(getActivity(), people);
        adapter.setListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_select_dialog,container,false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvUsers);
        // Without arguments, no adapter is attached and the list stays empty.
        if (getArguments() != null){
            loadUsers(getArguments().getBoolean("isMe"));
        }
        return view;
    }

    public interface UserSelectListener {
        void onUserSelected(Person person);
    }
}
