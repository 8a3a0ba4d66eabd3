/*
 * Chats tab: lists the stored chat sessions in a RecyclerView. It also offers two ways to start a
 * new chat, each opening YeniSohbetEkle with a "sohbetType" extra. When no chats exist, a hint is
 * shown, and tapping it starts a single chat. A speed-dial button offers new chat and new group.
 * Views are looked up through the host activity once it has been created.
 */
package com.garteza.fakechat.one.whatsprank.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.adapter.ChatAdapter;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.constants.ChatType;
import com.garteza.fakechat.one.whatsprank.model.db.DatabaseHelper;
import com.garteza.fakechat.one.whatsprank.ui.activity.YeniSohbetEkle;

import io.github.kobakei.materialfabspeeddial.FabSpeedDial;
import io.github.kobakei.materialfabspeeddial.FabSpeedDialMenu;

import java.util.ArrayList;
import java.util.List;

public class ChatsFragment extends Fragment {
    private RecyclerView chatList = null;
    private ChatAdapter adapter = null;
    private List<ChatSession> chats = null;
    private TextView emptyView;
    private RecyclerView.LayoutManager layoutManager = null;
    private DatabaseHelper store;
    private RelativeLayout contactsLayout;
    private ImageButton contactsButton;
    private FabSpeedDial fabSpeedDial;
    private FabSpeedDialMenu fabMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmetn_sohbetler, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looks views up on the activity, which works because the fragment's view is attached by
        // the time onActivityCreated runs.
        emptyView = (TextView) getActivity().findViewById(R.id.txt_sohbet_bos);
        chatList = (RecyclerView) getActivity().findViewById(R.id.recycler_view_sohbetler);
        contactsButton = (ImageButton) getActivity().findViewById(R.id.icon_kisi_listesi);
        contactsLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_icon_kisi_listesi);
        fabSpeedDial = (FabSpeedDial) getActivity().findViewById(R.id.fab_dialog);
        // Starts with an empty list, so a null result from the database still gives the adapter a
        // valid list.
        chats = new ArrayList<ChatSession>();
        store = DatabaseHelper.getInstance(getContext());
        if (store.getAllChats() != null) {
            chats = store.getAllChats();
        }
        // The hint is only made visible here and never hidden, so it relies on its layout default
        // when chats exist.
        if (chats.size() == 0) {
            // Tapping the empty hint starts a new single chat
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sohbetType", ChatType.SINGLE.value);
                    Intent intent = new Intent(getActivity(), YeniSohbetEkle.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        adapter = new ChatAdapter(getContext(), chats);
        // Fixed size tells the RecyclerView that content changes do not resize it, which saves
        // layout passes.
        chatList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(adapter);


        fabMenu = new FabSpeedDialMenu(getActivity());
        fabMenu.add(getResources().getString(R.string.action_new_chat)).setIcon(R.drawable.ic_person_white_36dp);
        fabMenu.add(getResources().getString(R.string.action_new_group)).setIcon(R.drawable.ic_people_white_36dp);
        // Items are numbered in the order added: new chat first, then new group.
        fabSpeedDial.setMenu(fabMenu);
        fabSpeedDial.addOnMenuItemClickListener(new FabSpeedDial.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(FloatingActionButton fab, TextView textView, int id) {
                Bundle bundle = new Bundle();
                // The clicked item's id is passed on unchanged as the chat type.
                bundle.putInt("sohbetType", id);
                Intent intent = new Intent(getActivity(), YeniSohbetEkle.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

}
