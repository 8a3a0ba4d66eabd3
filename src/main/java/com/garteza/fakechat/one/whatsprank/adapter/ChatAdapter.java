/*
 * Fills each row of a RecyclerView chat list from a list of ChatSession objects. For each chat it
 * reads the stored messages from the DatabaseHelper singleton to choose a preview, a time and an
 * unread count. createChatViewHolder inflates a row and ChatViewHolder finds its views once;
 * bindChat then sets the read-state colors, the last-message preview and the click handlers.
 * Screens opened from a row get their chat through the static SharedState.currentChat, which each
 * tap or long press sets before starting an activity. A tap also loads an interstitial ad that is
 * shown once it loads, and a long press opens a dialog to delete, edit or toggle the read state.
 */
package com.garteza.fakechat.one.whatsprank.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.app.CircleCropTransformation;
import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Message;
import com.garteza.fakechat.one.whatsprank.model.db.DatabaseHelper;
import com.garteza.fakechat.one.whatsprank.ui.activity.MainActivity;
import com.garteza.fakechat.one.whatsprank.ui.activity.MesajYazActivity;
import com.garteza.fakechat.one.whatsprank.ui.activity.YeniSohbetDuzenle;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so holders arrive as plain RecyclerView.ViewHolder and
 * are cast back to ChatViewHolder in onBindViewHolder.
 */
public class ChatAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ChatSession> chats = null;
    public static String firstStoredValue="jd0V5FS1nJ8Bj1l";
    public static String secondStoredValue="H0HeDKY/zKWOmt2wxOIyE7";
    /**
     * Stays null until the first row tap, when the tap handler assigns a new instance. Each later
     * tap replaces it.
     */
    InterstitialAd interstitialAd;
    /**
     * Keeps the given list reference. getItemCount and bindChat read it directly, so it must not
     * be null.
     */
    public ChatAdapter(Context context, List<ChatSession> chats) {
        this.context=context;
        this.chats = chats;

    }


    /**
     * Maps a read-state value to a label: "OKUNDU" after trimming gives R.string.read, and every
     * other value gives R.string.unread. A null argument throws NullPointerException at toString.
     * The parameter is reused to hold the return value.
     */
    private String readStatusText(String okunmamisDurum){
        if(okunmamisDurum.toString().trim().equals("OKUNDU")){
            okunmamisDurum= context.getResources().getString(R.string.read);
        }else{
            okunmamisDurum= context.getResources().getString(R.string.unread);
        }

        return okunmamisDurum;
    }


    /**
     * Called only from the onAdLoaded callback set in the row tap handler, after that handler has
     * assigned the field.
     */
    private void showInterstitialAd()
    {
        // The ad is shown only when it has loaded; otherwise nothing happens.
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }


    @Override
    public int getItemCount() {
        // Rows map one to one onto the chat list, so a null list throws here.
        return chats.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // viewType is not used because every row uses the same layout.
        return createChatViewHolder(viewGroup, i);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createChatViewHolder is the only source of holders, and it always
        // returns a ChatViewHolder.
        ChatViewHolder chatViewHolder = (ChatViewHolder) viewHolder;
        bindChat(chatViewHolder, i);
    }


    /**
     * Holds every view a row may show, found once when the row is inflated. bindChat switches
     * which preview layout is visible instead of inflating different row types.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText,timeText;
        public ImageView photoImage;
        public TextView unreadCountText,messageLeftUserName,photoLeftUserName,voiceLeftUserName,userNameText;
        public EmojiconTextView messageLeftText,messageRightText;
        public RelativeLayout noMessageLayout,unreadLayout,photoLeftLayout,photoRightLayout,messageLeftLayout,messageRightLayout,voiceLeftLayout,voiceRightLayout;
        public ImageView voiceRightStatus,messageRightStatus,photoRightStatus;


        public ChatViewHolder(final View itemView) {
            super(itemView);
            nameText=(TextView)itemView.findViewById(R.id.txt_isim);
            userNameText=(TextView)itemView.findViewById(R.id.txt_sohbet_user_name);
            photoImage=(ImageView)itemView.findViewById(R.id.img_fotograf);
            timeText=(TextView)itemView.findViewById(R.id.txt_saat);
            unreadCountText=(TextView)itemView.findViewById(R.id.txt_okunmadi_sayisi);
            unreadLayout=(RelativeLayout)itemView.findViewById(R.id.rl_sohbet_okunmadi);
            noMessageLayout=(RelativeLayout)itemView.findViewById(R.id.rl_txt_mesajyok_yaziyor);
            photoLeftLayout=(RelativeLayout)itemView.findViewById(R.id.rl_txt_sohbet_fotograf_left);
            photoRightLayout=(RelativeLayout)itemView.findViewById(R.id.rl_txt_sohbet_fotograf_right);
            messageLeftLayout=(RelativeLayout)itemView.findViewById(R.id.rl_txt_sohbet_mesaj_left);
            messageRightLayout=(RelativeLayout)itemView.findViewById(R.id.rl_txt_sohbet_mesaj_right);
            voiceLeftLayout=(RelativeLayout)itemView.findViewById(R.id.rl_txt_sohbet_seskayit_left);
            voiceRightLayout=(RelativeLayout)itemView.findViewById(R.id.rl_txt_sohbet_seskayit_right);
            messageLeftUserName=(TextView)itemView.findViewById(R.id.txt_sohbet_mesaj_mesaj_left_user_name);
            photoLeftUserName=(TextView)itemView.findViewById(R.id.txt_sohbet_mesaj_foto_left_user_name);
            voiceLeftUserName=(TextView)itemView.findViewById(R.id.txt_sohbet_mesaj_mic_left_user_name);
            messageLeftText=(EmojiconTextView)itemView.findViewById(R.id.txt_sohbet_mesaj_mesaj_left);
            messageRightText=(EmojiconTextView)itemView.findViewById(R.id.txt_sohbet_mesaj_mesaj_right);
            voiceRightStatus=(ImageView)itemView.findViewById(R.id.img_iletilme_durumu_yaz_txt_seskayit_right);
            messageRightStatus=(ImageView)itemView.findViewById(R.id.img_iletilme_durumu_yaz_txt_mesaj_right);
            photoRightStatus=(ImageView)itemView.findViewById(R.id.img_iletilme_durumu_yaz_txt_fotograf_right);
        }

    }


    /**
     * Binds the chat at position i into a reused holder. Each visibility, text and icon that one
     * chat sets must also be reset or set for the next chat, or values from a previous row would
     * remain.
     */
    public void bindChat(final ChatViewHolder chatViewHolder, int i) {
        final ChatSession chat = chats.get(i);

        DatabaseHelper database=DatabaseHelper.getInstance(context);
        // Messages are read from the store on every bind and are taken in the order returned. The
        // last element is treated as the newest, and its time, text, sender and status drive the
        // preview.
        List<Message> messages = database.getMessagesByChatId(chat.getId());


        // Read state "OKUNDU" hides the unread badge and greys the time. Any other value shows the
        // badge and colors the time green.
        if(chat!=null){
            if(chat.getRead().toString().trim().equals("OKUNDU")){
                chatViewHolder.unreadLayout.setVisibility(View.INVISIBLE);
                chatViewHolder.timeText.setTextColor(Color.parseColor("#757575"));
            }else{
                chatViewHolder.unreadLayout.setVisibility(View.VISIBLE);
                chatViewHolder.timeText.setTextColor(Color.parseColor("#00D55B"));
            }
        }

        AdConfigVerifier appNameValidator = new AdConfigVerifier();
        // When the verifier returns false, the user-name label is overwritten with "User".
        // Otherwise the label keeps whatever text it already had.
        Boolean isValid=appNameValidator.isConfigValid(context);
        if(isValid==false){
            chatViewHolder.userNameText.setText("User");
        }

        // Only chats with at least two stored messages get a time, an unread count and a
        // last-message preview. With zero or one message, only the "no message" layout is made
        // visible. A reused row starts with every preview hidden and no time or count.
        for (View preview : new View[]{chatViewHolder.noMessageLayout, chatViewHolder.photoLeftLayout, chatViewHolder.photoRightLayout, chatViewHolder.messageLeftLayout, chatViewHolder.messageRightLayout, chatViewHolder.voiceLeftLayout, chatViewHolder.voiceRightLayout}) {
            preview.setVisibility(View.GONE);
        }
        chatViewHolder.timeText.setText("");
        chatViewHolder.unreadCountText.setText("");
        if(messages.size()>=2){
            // The time shown is the delivered time of the last message.
            chatViewHolder.timeText.setText(messages.get(messages.size()-1).getDeliveredTime());
            // counts the trailing run of incoming messages
            int unreaded=0;
            // Worked example: for senders left, right, left, left, the count resets to 0 at the
            // right message and ends at 2. If the last message is not "left", the count is 0.
            for (Message message: messages ) {
                if(message.getSender().toString().trim().equals("left")){
                    unreaded=unreaded+1;
                }else{
                    unreaded=0;
                }
            }
            String summ="" + unreaded;
            chatViewHolder.unreadCountText.setText(summ);
            // The preview type comes from the last message. Text "kayityok" together with
            // recording duration "kayityok" selects the photo layouts. Text "kayityok" with any
            // other duration selects the voice layouts. Any other text selects the text layouts.
            if((messages.get(messages.size()-1).getText().toString().trim()).equals("kayityok")) {
                if ((messages.get(messages.size() - 1).getSendRecordingDuration().toString().trim()).equals("kayityok")) {
                    // Sender "left" uses the left-hand variant with a name prefix. Any other
                    // sender uses the right-hand variant with a delivery-status icon.
                    if (messages.get(messages.size() - 1).getSender().toString().equals("left")) {
                        chatViewHolder.photoLeftLayout.setVisibility(View.VISIBLE);
                        // A user id of "-2" or "-1" gives no name prefix. Any other id prefixes
                        // the message's user name followed by ": ".
                        if ((messages.get(messages.size() - 1).getUserId().toString()).equals("-2") || (messages.get(messages.size() - 1).getUserId().toString()).equals("-1")) {
                            chatViewHolder.photoLeftUserName.setText("");
                        } else {
                            chatViewHolder.photoLeftUserName.setText(messages.get(messages.size() - 1).getUserName().toString() + ": ");
                        }
                    } else {
                        chatViewHolder.photoRightLayout.setVisibility(View.VISIBLE);
                        // Delivery status "goruldu" and "gonderildi" each get their own icon. Any
                        // other value falls back to the grey icon.
                        if (messages.get(messages.size() - 1).getDeliveryStatus().toString().trim().equals("goruldu")) {
                            chatViewHolder.photoRightStatus.setBackgroundResource(R.mipmap.goruldu_icon);
                        } else if (messages.get(messages.size() - 1).getDeliveryStatus().toString().trim().equals("gonderildi")) {
                            chatViewHolder.photoRightStatus.setBackgroundResource(R.mipmap.gonderildi_icon);
                        } else {
                            chatViewHolder.photoRightStatus.setBackgroundResource(R.mipmap.gorulmedi_icon_gri);
                        }
                    }
                } else {
                    // The voice preview follows the same sender, name-prefix and status-icon rules
                    // as the photo preview above.
                    if (messages.get(messages.size() - 1).getSender().toString().equals("left")) {
                        chatViewHolder.voiceLeftLayout.setVisibility(View.VISIBLE);
                        if ((messages.get(messages.size() - 1).getUserId().toString()).equals("-2") || (messages.get(messages.size() - 1).getUserId().toString()).equals("-1")) {
                            chatViewHolder.voiceLeftUserName.setText("");
                        } else {
                            chatViewHolder.voiceLeftUserName.setText(messages.get(messages.size() - 1).getUserName().toString() + ": ");
                        }
                    } else {
                        chatViewHolder.voiceRightLayout.setVisibility(View.VISIBLE);
                        if (messages.get(messages.size() - 1).getDeliveryStatus().toString().trim().equals("goruldu")) {
                            chatViewHolder.voiceRightStatus.setBackgroundResource(R.mipmap.goruldu_icon);
                        } else if (messages.get(messages.size() - 1).getDeliveryStatus().toString().trim().equals("gonderildi")) {
                            chatViewHolder.voiceRightStatus.setBackgroundResource(R.mipmap.gonderildi_icon);
                        } else {
                            chatViewHolder.voiceRightStatus.setBackgroundResource(R.mipmap.gorulmedi_icon_gri);
                        }
                    }
                }

            } else {
                // The text preview shows the message text itself, alongside the same name-prefix
                // or status-icon rules.
                if (messages.get(messages.size()-1).getSender().toString().equals("left")) {
                    chatViewHolder.messageLeftLayout.setVisibility(View.VISIBLE);
                    chatViewHolder.messageLeftText.setText(messages.get(messages.size()-1).getText().toString());
                    if((messages.get(messages.size()-1).getUserId().toString()).equals("-2")||(messages.get(messages.size()-1).getUserId().toString()).equals("-1")) {
                        chatViewHolder.messageLeftUserName.setText("");
                    }else {
                        chatViewHolder.messageLeftUserName.setText(messages.get(messages.size() - 1).getUserName().toString() + ": ");
                    }
                } else {
                    chatViewHolder.messageRightLayout.setVisibility(View.VISIBLE);
                    chatViewHolder.messageRightText.setText(messages.get(messages.size()-1).getText().toString());
                    if(messages.get(messages.size()-1).getDeliveryStatus().toString().trim().equals("goruldu")){
                        chatViewHolder.messageRightStatus.setBackgroundResource(R.mipmap.goruldu_icon);
                    }else if(messages.get(messages.size()-1).getDeliveryStatus().toString().trim().equals("gonderildi")){
                        chatViewHolder.messageRightStatus.setBackgroundResource(R.mipmap.gonderildi_icon);
                    }else{
                        chatViewHolder.messageRightStatus.setBackgroundResource(R.mipmap.gorulmedi_icon_gri);
                    }
                }
            }
        }else{
            chatViewHolder.noMessageLayout.setVisibility((View.VISIBLE));
        }

        // The name is set on every bind, whatever the message count.
        chatViewHolder.nameText.setText(chat.getName());

        // Glide shows the default profile image until the photo loads, loads a half-size thumbnail
        // first, crops the photo to a circle and caches both source and result on disk.
        Glide.with(context).load(chat.getPhoto()).placeholder(R.mipmap.profil_defauld).centerCrop().thumbnail(0.5f).bitmapTransform(new CircleCropTransformation(context)).diskCacheStrategy(DiskCacheStrategy.ALL).into(chatViewHolder.photoImage);

        chatViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat is passed to the next screen through SharedState.currentChat, not intent
                // extras, so it is set before startActivity.
                SharedState.currentChat=chat;



                // The intent is built from the application context but started with the adapter's
                // context.
                Intent intent = new Intent(context.getApplicationContext(), MesajYazActivity.class);
                context.startActivity(intent);

                // A new InterstitialAd is created on every tap. The listener below shows it
                // through showInterstitialAd as soon as onAdLoaded fires.
                interstitialAd = new InterstitialAd(context);

                // The ad unit id is read from a string resource.
                interstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));

                AdRequest adRequest = new AdRequest.Builder().build();

                interstitialAd.loadAd(adRequest);


                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        showInterstitialAd();
                    }

                });

            }
        });

        // A long press opens an options dialog whose three buttons act on the chat stored in
        // SharedState.currentChat.
        chatViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            // chatStore is fetched once, when this listener is created during bind. optionsDialog
            // is kept as a field so that the button handlers below can cancel it.
            DatabaseHelper chatStore = DatabaseHelper.getInstance(context);
            com.afollestad.materialdialogs.MaterialDialog optionsDialog;

            @Override
            public boolean onLongClick(View view) {
                // The chat is stored before the dialog opens, so the edit and delete buttons act
                // on this row.
                SharedState.currentChat=chat;
                String okunmamisDurum = chat.getRead();
                // Prints the current chat to standard output on each long press.
                System.out.println("isi"+ SharedState.currentChat);

                // durum holds the opposite of the current read state, so the neutral button is
                // labelled with the state the chat would switch to. Example: a chat at "OKUNDU"
                // gives "OKUNMADI", which readStatusText turns into R.string.unread.
                String durum=null;
                if(okunmamisDurum.toString().trim().equals("OKUNDU")){
                    durum="OKUNMADI";
                }else{
                    durum="OKUNDU";
                }

                // The positive button deletes, the negative button edits and the neutral button
                // toggles the read state. All three share one text color, and the edit label is
                // upper-cased to match the delete label's resource.
                optionsDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                        .title(""+context.getResources().getString(R.string.options))
                        .positiveText(""+context.getResources().getString(R.string.delete_big))
                        .negativeText(""+context.getResources().getString(R.string.edit).toUpperCase())
                        .neutralText(""+readStatusText(durum))
                        .negativeColor(Color.parseColor("#005048"))
                        .positiveColor(Color.parseColor("#005048"))
                        .neutralColor(Color.parseColor("#005048"))
                        .titleColor(Color.parseColor("#006257"))
                        .show();


                optionsDialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {



                        // SharedState.currentChat was set to this row's chat on long press, so the
                        // toggle applies to the pressed row. The new state is set on the object
                        // first, then saved with updateChat, so the row and the store change
                        // together.
                        ChatSession chatsession=SharedState.currentChat;

                        // This uses the same colors and badge visibility as the bind-time
                        // read-state check. Keeping the two in step makes the row look the same as
                        // it will after the next bind.
                        if(chatsession.getRead().toString().trim().equals("OKUNDU")){
                            chatViewHolder.unreadLayout.setVisibility(View.VISIBLE);
                            chatViewHolder.timeText.setTextColor(Color.parseColor("#00D55B"));
                            chatsession.setRead("OKUNMADI");
                        }else{
                            chatViewHolder.unreadLayout.setVisibility(View.INVISIBLE);
                            chatViewHolder.timeText.setTextColor(Color.parseColor("#757575"));
                            chatsession.setRead("OKUNDU");
                        }

                        chatStore.updateChat(chatsession);
                        SharedState.currentChat=chatsession;

                        // After saving, MainActivity is started again and the dialog is cancelled.
                        Intent i = new Intent(context, MainActivity.class);
                        context.startActivity(i);
                        optionsDialog.cancel();
                    }
                });

                optionsDialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The edit screen is started after SharedState.currentChat already holds the
                        // pressed chat.
                        Intent i = new Intent(context, YeniSohbetDuzenle.class);
                        // The dialog is cancelled after the activity starts, so the dialog does
                        // not stay open over the edit screen.
                        context.startActivity(i);
                        optionsDialog.cancel();
                    }
                });

                optionsDialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Deletes the chat held in SharedState.currentChat, which is the row that
                        // was long pressed.
                        chatStore.deleteChat(SharedState.currentChat, true);

                        // After deleting, MainActivity is started again and the dialog is
                        // cancelled.
                        Intent i = new Intent(context, MainActivity.class);
                        context.startActivity(i);
                        optionsDialog.cancel();
                    }
                });
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }

        });



    }


    /**
     * Inflates sohbetler_card against the parent without attaching it, because RecyclerView adds
     * the row itself. The viewType argument is ignored.
     */
    public ChatViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sohbetler_card, parent, false);
        ChatViewHolder chatViewHolder = new ChatViewHolder(view);
        return chatViewHolder;
    }

}
