/*
 * Shows and composes the messages of the chat held in SharedState.currentChat. Each send handler
 * first sets the shared fields side ("right" or "left") and sender, then sendText, sendVoice or
 * the gallery result in onActivityResult builds a Message from them. That Message is saved through
 * DatabaseHelper under the current chat id, and the list is reloaded into the adapter. Photo and
 * voice go through UserSelectDialog to pick the side first. onCreate must bind the views before it
 * fills the header and wires the listeners, since both use the view fields. onResume reloads
 * messages and the group subtitle after other screens edit the chat.
 */
package com.garteza.fakechat.one.whatsprank.ui.activity;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.adapter.AdConfigVerifier;
import com.garteza.fakechat.one.whatsprank.adapter.MessageAdapter;
import com.garteza.fakechat.one.whatsprank.app.CircleCropTransformation;
import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Message;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.model.Wallpaper;
import com.garteza.fakechat.one.whatsprank.model.constants.ChatType;
import com.garteza.fakechat.one.whatsprank.model.constants.MessageType;
import com.garteza.fakechat.one.whatsprank.model.db.DatabaseHelper;
import com.garteza.fakechat.one.whatsprank.theme.ThemeHelper;
import com.garteza.fakechat.one.whatsprank.ui.dialogs.UserSelectDialog;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.FileDescriptor;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.garteza.fakechat.one.whatsprank.app.SharedState.currentChat;

/**********************************************************************************************************
 /************************    whatsFake da mesajlar ekranı               ******************************
 /**************************************************************************************************/
public class MesajYazActivity extends AppCompatActivity {

    /**
     * Created once in onCreate around the initial list; later reloads hand it fresh lists through
     * updateMessages instead of building a new adapter.
     */
    MessageAdapter adapter = null;
    /**
     * Assigned in onCreate. The reload code in refreshMessages, sendVoice and pickCameraImage
     * reads its size to choose the scroll position.
     */
    List<Message> messages = null;
    /**
     * Set by a click handler or a UserSelectDialog choice just before a send method runs. While it
     * is null, sendText, sendVoice and onActivityResult save nothing. The right send button uses
     * id -1, a one-to-one left send uses -2, and a group left send uses the chosen contact.
     */
    private Person sender = null;
    /**
     * Replaced by a new LinearLayoutManager on every reload, so the scroll position is set on a
     * fresh manager each time.
     */
    public RecyclerView.LayoutManager layoutManager = null;
    public RecyclerView recyclerView = null;

    /**
     * onActivityResult only handles results that come back with this code; pickCameraImage is the
     * only caller that starts an activity with it.
     */
    private static int PICK_IMAGE_REQUEST = 1;// Resim açmak için kullanılacak değişken
    /**
     * Stored as is in each new message's sender field. pickAttachment and the two send controls
     * overwrite it before saving, and the text watcher reads it.
     */
    String side = "right";
    // Giden veya gelen mesajın yönünü ve son galeriden seçilen resmin dosya yolunu tutar
    String lastImagePath = "kayityok";

    // Resimleri yükleyen bit map alıcı fonksiyonu
    private Bitmap loadBitmap(Uri startupUri) throws IOException {
        // A missing or unreadable Uri makes openFileDescriptor throw FileNotFoundException, an
        // IOException, which reaches the catch block in onActivityResult.
        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(startupUri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        // Decodes at full size with no sampling options; BitmapFactory returns null rather than
        // throwing when the data is not an image.
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        // The descriptor can be closed once decoding has returned, because the bitmap holds its
        // own pixel data.
        parcelFileDescriptor.close();
        return image;
    }

    // (resim, ses)için tıklanan yere göre gidene gelen seçeneğini bildiren dialog aciyor
    private void pickAttachment(final int attachmentType) {
        FragmentManager fm = getFragmentManager();
        final UserSelectDialog dialog = new UserSelectDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        Bundle bundle = new Bundle();
        // The left send control in a group passes false under this same key; the dialog reads it,
        // so both callers must keep the key name.
        bundle.putBoolean("isMe", true);
        dialog.setArguments(bundle);
        dialog.setListener(new UserSelectDialog.UserSelectListener() {
            @Override
            public void onUserSelected(Person user) {
                // Only the chosen user's id decides the side, -1 meaning right and any other id
                // meaning left.
                sender = user;
                // Both branches run the same actions and differ only in side. For example, a
                // chosen contact with id 5 gives "left", and a PHOTO request then opens the
                // gallery. A type other than PHOTO or MIC only records sender and side.
                if (sender.getId() == -1) {
                    side = "right";
                    if (attachmentType == MessageType.PHOTO.getValue()) {
                        pickCameraImage();
                    } else if (attachmentType == (MessageType.MIC.getValue())) {
                        sendVoice();
                    }
                } else {
                    side = "left";
                    if (attachmentType == MessageType.PHOTO.getValue()) {
                        pickCameraImage();
                    } else if (attachmentType == MessageType.MIC.getValue()) {
                        sendVoice();
                    }
                }
                // Dismissed after the action has started, so the gallery is already being launched
                // when the dialog closes.
                dialog.dismiss();
            }
        });
        dialog.show(fm, "Sample Fragment");
    }

    //button nesneleri vb bağlanıyor
    Toolbar toolbar;
    ImageButton backButton;
    ImageButton phoneButton;
    ImageButton videoButton;
    ImageButton optionsButton;
    TextView nameText;
    TextView statusText;
    TextView todayText;
    /**
     * Looked up by the same id as inputRow; onCreate assigns it again and hands it to the emoji
     * popup as its anchor.
     */
    View inputContainer;
    EmojIconActions emojiPopup;
    RelativeLayout inputRow;
    RelativeLayout backRow;
    RelativeLayout optionsRow;
    RelativeLayout sendLeftRow;
    ImageView profileImage;
    EmojiconEditText messageInput;
    ImageView cameraButton;
    ImageView fileButton;
    ImageView sendButton;
    ImageView micButton;
    ImageView emojiIcon;
    ImageView wallpaperImage;
    /**
     * Separate from wallpaperImage: updateHeader paints this view's background colour, while the
     * chat wallpaper goes into wallpaperImage.
     */
    ImageView background;

    /**
     * Needs setContentView to have run first, because every lookup below reads the inflated
     * layout; a lookup that finds nothing leaves its field null.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_mesajyaz);
        backButton = (ImageButton) findViewById(R.id.mesaj_yaz_geri);
        optionsButton = (ImageButton) findViewById(R.id.icon_options_menu);
        phoneButton = (ImageButton) findViewById(R.id.icon_telefon);
        videoButton = (ImageButton) findViewById(R.id.icon_video);
        nameText = (TextView) findViewById(R.id.txt_isim);
        statusText = (TextView) findViewById(R.id.txt_durumu);
        todayText = (TextView) findViewById(R.id.txt_bugun);
        inputRow = (RelativeLayout) findViewById(R.id.lineer_mesajyaz);
        backRow = (RelativeLayout) findViewById(R.id.rl_mesaj_yaz_geri);
        optionsRow = (RelativeLayout) findViewById(R.id.rl_icon_options_menu);
        sendLeftRow = (RelativeLayout) findViewById(R.id.rl_img_send_left);
        profileImage = (ImageView) findViewById(R.id.img_fotograf_tool);
        messageInput = (EmojiconEditText) findViewById(R.id.ed_mesaj_yaz);
        cameraButton = (ImageView) findViewById(R.id.img_camera);
        fileButton = (ImageView) findViewById(R.id.img_fileChooser);
        sendButton = (ImageView) findViewById(R.id.img_send);
        micButton = (ImageView) findViewById(R.id.img_mic);
        wallpaperImage = (ImageView) findViewById(R.id.imgMesajDuvar);
        background = (ImageView) findViewById(R.id.img_background);
        // The word under each of these buttons shows only while its button does.
        final View[][] buttonWords = {
                {videoButton, findViewById(R.id.txt_video)},
                {phoneButton, findViewById(R.id.txt_telefon)},
                {fileButton, findViewById(R.id.txt_fileChooser)},
                {cameraButton, findViewById(R.id.txt_camera)},
                {micButton, findViewById(R.id.txt_mic)},
                {sendButton, findViewById(R.id.txt_send)}};
        // Runs before every frame of the window, so each label follows its button's visibility
        // after any change, such as those the text watcher makes. Returning true lets the frame
        // draw. The listener is never removed.
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                for (View[] buttonWord : buttonWords) {
                    buttonWord[1].setVisibility(buttonWord[0].getVisibility());
                }
                return true;
            }
        });
        // Sets the shared counter to 1 each time the views are bound.
        SharedState.count =1;

    }

    /**
     * Header texts come from the shared current chat: groups show a member list, otherwise typing,
     * online or the saved status text, checked in that order.
     */
    private void updateHeader() {
        if(SharedState.currentChat!=null){
            // The chat type is stored as a string, so it is compared with the string form of the
            // GROUP value instead of the number.
            if(SharedState.currentChat.getChatType().equals(String.valueOf(ChatType.GROUP.getValue()))){
                updateGroupSubtitle();
            }else{
                // The typing and online fields are compared with fixed stored texts after
                // trimming. When one matches, the localized resource string is shown instead of
                // the stored text.
                if(SharedState.currentChat.getTyping().toString().trim().equals("yazıyor...")){
                    statusText.setText(""+getResources().getString(R.string.typing2));
                }else if(SharedState.currentChat.getOnlineStatus().toString().trim().equals("çevrimiçi")){
                    statusText.setText(""+getResources().getString(R.string.online));
                }else{
                    statusText.setText((SharedState.currentChat.getStatusText()).toString().trim());
                }
            }
            // The chat date shown here can be edited later through the dialog on todayText.
            todayText.setText(""+SharedState.currentChat.getChatDate());
        }
        // paket dogrulanamazsa arka plan maviye boyanir
        if(!(new AdConfigVerifier().isConfigValid(getApplicationContext()))){
            background.setBackgroundColor(Color.BLUE);
        }
        // Sits outside the null check above, so callers must make sure a current chat exists;
        // onCreate calls this method only when one does.
        nameText.setText((SharedState.currentChat.getName()).toString());

        // The name, the status text and the profile photo all open YeniSohbetDuzenle; onResume
        // refreshes the message list and the group subtitle when that screen returns.
        nameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MesajYazActivity.this,
                        YeniSohbetDuzenle.class);
                startActivity(intent);
            }
        });
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MesajYazActivity.this,
                        YeniSohbetDuzenle.class);
                startActivity(intent);
            }
        });


        // Loads the chat photo as a circle through CircleCropTransformation. A half-size thumbnail
        // shows first, with the default profile image as the placeholder.
        Glide.with(getApplicationContext()).load(SharedState.currentChat.getPhoto())
                .centerCrop()
                .thumbnail( 0.5f)
                .bitmapTransform(new BitmapTransformation[]{new CircleCropTransformation(getApplicationContext())})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.profil_defauld )
                .into(profileImage);
        DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());


        // A wallpaper link equal to the marker "defaultImage" means the bundled drawable; any
        // other link is passed straight to Glide as the image source.
        if(db.getWallPaper()!=null){
            if(db.getWallPaper().getLink().toString().trim().equals("defaultImage")){
                Glide.with(this).
                        load(R.drawable.mesajyazbg)
                        .placeholder(R.drawable.mesajyazbg)
                        .centerCrop()
                        .crossFade()
                        .thumbnail( 0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(wallpaperImage);
            }else {
                Glide.with(this).
                        load(db.getWallPaper().getLink())
                        .placeholder(R.drawable.mesajyazbg)

                        .centerCrop()
                        .crossFade()
                        .thumbnail( 0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(wallpaperImage);
                }
        }else{
            // With no wallpaper row, the table is cleared and a default row is written, so the
            // next visit takes the first branch; the bundled image is shown now.
            db.deleteTableRows("duvar_kagidi");
            db.insertWallPaper(new Wallpaper("defaultImage"));
            Glide.with(this).
                    load(R.drawable.mesajyazbg)
                    .placeholder(R.drawable.mesajyazbg)
                    .centerCrop()
                    .crossFade()
                    .thumbnail( 0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(wallpaperImage);

        }


        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MesajYazActivity.this,
                        YeniSohbetDuzenle.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Formats the full date and time, splits it at the space and then at the colons, and keeps
     * only hours and minutes in 24-hour form. For example, a time of 21:07:45 gives "21:07".
     */
    private String currentTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        System.out.println("gelen tarih"+sdf.format(cal.getTime()));
        String[] tarih = sdf.format(cal.getTime()).split(" ");
        String[] saat = tarih[1].split(":");
        return saat[0]+":"+saat[1];
    }


    // Ses kaydı gonderme fonksiyonu
    private void sendVoice(){

        Log.d("tiklama:", "mic_click");
        // Builds its own helper object instead of using the shared getInstance used everywhere
        // else in this screen.
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        // With no sender, nothing is saved, but the list below is still reloaded.
        if (sender != null) {
            Message message = new Message();
            // No audio is recorded: the message is a fixed entry with a duration of "00:15". The
            // marker "kayityok" stands for the empty text, photo and voice-profile fields.
            message.setText("kayityok");
            message.setSender(side);
            message.setDeliveredTime(currentTime());
            message.setDeliveryStatus("goruldu");
            message.setSendPhoto("kayityok");
            message.setSendRecordingDuration("00:15");
            message.setSendVoiceProfile("kayityok");
            message.setUserId(String.valueOf(sender.getId()));
            message.setUserName(sender.getName());
            message.setUserColor(sender.getColor());


            List<Message> allMessages = db.getMessagesByChatId(currentChat.getId());

            // Each earlier right-side message whose voice profile is not the marker overwrites the
            // value, so the last such message in list order sets the profile to its user id. If no
            // message matches, the marker stays.
            for (Message msgx : allMessages) {
                if(msgx!=null){
                    if(!(msgx.getSendVoiceProfile().toString().trim().equals("kayityok")) && (msgx.getSender().toString().trim().equals("right"))){
                        message.setSendVoiceProfile(msgx.getUserId());
                    }

                }


            }
            // insertMessage takes an array of chat ids; a single-element array saves the message
            // under the current chat only.
            db.insertMessage(message, new long[]{currentChat.getId()});
        }
        // Same reload steps as refreshMessages: push the fresh list, clear the views, attach a new
        // layout manager scrolled to the end and reattach the adapter.
        if (currentChat != null) {
            adapter.updateMessages(db.getMessagesByChatId(currentChat.getId()));
            recyclerView.removeAllViews();
            recyclerView.v();
            layoutManager = new LinearLayoutManager(getApplicationContext());
            if (messages.size() > 1)
                layoutManager.scrollToPosition(messages.size() - 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

    }
    //textview gondermek icin kullanilan fonksiyon
    private void sendText() {
        DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
        if (sender != null) {
            Message message = new Message();
            // Saves the text exactly as typed, with no trimming. The text watcher only shows the
            // send controls once the trimmed text is not empty.
            message.setText(messageInput.getText().toString());
            message.setSender(side);
            message.setDeliveredTime(currentTime());
            // Every sent text is stored with the same fixed delivery status; the other media
            // fields get the "kayityok" marker.
            message.setDeliveryStatus("goruldu");
            message.setSendRecordingDuration("kayityok");
            message.setSendPhoto("kayityok");
            message.setSendVoiceProfile("kayityok");
            // The id comes from sender: -1 from the right button, -2 from a one-to-one left send,
            // or the chosen contact's id in a group.
            message.setUserId(String.valueOf(sender.getId()));
            message.setUserName(sender.getName());
            message.setUserColor(sender.getColor());
            System.out.println("Gonderilenn mesaj:"+message);
            db.insertMessage(message, new long[]{currentChat.getId()});
        }
        System.out.println("gelen  yeni sohbet:"+SharedState.currentChat);
        System.out.println("gelen  yeni birlesik sohbet:"+db.getMessagesByChatId(SharedState.currentChat.getId()));
        // Reloads from the database, so the saved message appears only after this call.
        refreshMessages();

        // Clearing the input fires the text watcher's empty branch, which sets the same button
        // state that the next five lines set directly.
        messageInput.setText("");
        cameraButton.setVisibility(View.VISIBLE);
        fileButton.setVisibility(View.VISIBLE);
        micButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
        sendLeftRow.setVisibility(View.GONE);
    }
    // -> Mesaj yaz ekranından galeriden resim seçme fonksiyonu
    private void pickCameraImage() {
        Log.d("tiklama:", "camera_click");
        // ACTION_PICK on external images lets the user choose from the gallery; the choice comes
        // back to onActivityResult under PICK_IMAGE_REQUEST.
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// resim seçme ekranı açılıyor
        startActivityForResult(choosePictureIntent, PICK_IMAGE_REQUEST); // sonuç PICK_IMAGE_REQUEST kodu ile isteniyor
        // Resets the input and buttons and reloads the list right away, before the gallery
        // returns; the photo message itself is saved and shown from onActivityResult.
        messageInput.setText("");
        cameraButton.setVisibility(View.VISIBLE);
        fileButton.setVisibility(View.VISIBLE);
        micButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
        sendLeftRow.setVisibility(View.GONE);
        // Reads SharedState.currentChat with no null check, so this path needs a current chat.
        adapter.updateMessages(DatabaseHelper.getInstance(getApplicationContext()).getMessagesByChatId(SharedState.currentChat.getId()));
        recyclerView.removeAllViews();
        recyclerView.v();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        if (messages.size() > 1)
            layoutManager.scrollToPosition(messages.size() - 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    // Grupta kullanici yoksa uye ekleme dialogu gosterir
    private void showAddMembersDialog() {
        // Shown from the left send control when a group has no contacts yet; in that case nothing
        // is sent.
        final MaterialDialog dialog = new MaterialDialog.Builder(MesajYazActivity.this)
                .customView(R.layout.custom_dialog_add_members, true)
                .positiveText(""+getResources().getString(R.string.add_group_user))
                .positiveColor(Color.parseColor("#"+"005048")).show();
        // The positive button's click is replaced so that it opens YeniSohbetDuzenle to add
        // members and then cancels the dialog.
        dialog.getActionButton(DialogAction.POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(MesajYazActivity.this,
                                YeniSohbetDuzenle.class);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
    }

    //grup guncellemeleri
    public void updateGroupSubtitle() {
        // Does nothing for a one-to-one chat or when there is no chat, so onResume can call it for
        // every chat type.
        if(currentChat != null && currentChat.getChatType().equals(String.valueOf(ChatType.GROUP.getValue()))){
            // Group chats hide the call buttons, and with them their labels through the pre-draw
            // listener in bindViews.
            phoneButton.setVisibility(View.GONE);
            videoButton.setVisibility(View.GONE);

            DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
            List<Person> contacts = db.getContactsByChatId(currentChat.getId());

            // With no contacts, only the R.string.you text is shown. Otherwise each name is
            // followed by ", ", so contacts a and b give "a, b, " and then that text.
            if(contacts.size() == 0){
                statusText.setText(""+getResources().getString(R.string.you));
            }else {
                StringBuilder strBuild = new StringBuilder();
                for(Person contact : contacts){
                    strBuild.append(contact.getName()+ ", ");
                }
                statusText.setText(strBuild.toString() + getResources().getString(R.string.you));
            }
        }
    }
    //mesajIslemleri eklendikden sonra kayıtları tekrar görüntülüyor
    public void refreshMessages(){
        // Does nothing with no current chat; sendText calls this after saving and onResume calls it
        // so edits from other screens show up.
        if(currentChat!=null){
            DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());

            // Each reload fetches the whole message list of the chat again; nothing is updated one
            // item at a time.
            adapter.updateMessages(db.getMessagesByChatId(currentChat.getId()));
            recyclerView.removeAllViews();
            recyclerView.v();
            // Scrolls to the last index taken from messages.size(): a size of 5 scrolls to
            // position 4, while 0 or 1 messages stay at the top.
            layoutManager = new LinearLayoutManager(getApplicationContext());
            if (messages.size() > 1)
                layoutManager.scrollToPosition(messages.size() - 1);
            recyclerView.setLayoutManager(layoutManager);
            // Setting the adapter again after the new layout manager makes the list lay out from
            // scratch with the fresh data.
            recyclerView.setAdapter(adapter);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);


        // Cancelled picks, empty results and other request codes are ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && imageReturnedIntent != null) {
            Uri selectedImage = imageReturnedIntent.getData();
            String[] filePath = { MediaStore.Images.Media.DATA };
            Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);

            // The file path is read from the first row of the MediaStore DATA column; this path,
            // not the Uri, is what gets stored in the message. No cursor, no row or no path leaves
            // "kayityok", which the toast below reports.
            int columnIndex = c == null ? -1 : c.getColumnIndex(filePath[0]);
            String picturePath = columnIndex >= 0 && c.moveToFirst() ? c.getString(columnIndex) : null;
            if (c != null) c.close();

            lastImagePath = picturePath == null ? "kayityok" : picturePath;

            Bitmap attachedPhotoBitmap = null;

            try {
                // The decoded bitmap is used only for the log line below; if opening the Uri
                // throws IOException, no message is saved and the toast below says so.
                attachedPhotoBitmap = loadBitmap(selectedImage);

                // A missing path only shows a toast; no photo message is saved.
                if(lastImagePath.toString().trim().equals("kayityok")){

                    Toast.makeText(getApplicationContext(), ""+getResources().getString(R.string.photo)+" "+getResources().getString(R.string.allow_to_ask), Toast.LENGTH_SHORT).show();
                }else{
                    // With no sender, the photo is not saved and no toast is shown either.
                    if (sender != null) {
                        Message message = new Message();
                        message.setText("kayityok");
                        message.setSender(side);
                        message.setDeliveredTime(currentTime());
                        message.setDeliveryStatus("goruldu");
                        // Stores the file path read from MediaStore, not the content Uri.
                        message.setSendPhoto(lastImagePath);
                        message.setSendRecordingDuration("kayityok");

                        message.setSendVoiceProfile("kayityok");
                        message.setUserId(String.valueOf(sender.getId()));
                        message.setUserName(sender.getName());
                        message.setUserColor(sender.getColor());

                        DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
                        db.insertMessage(message, new long[]{currentChat.getId()});
                    }
                }



                // Reloads whether or not a message was saved.
                refreshMessages();
                Log.d("yol", "" + attachedPhotoBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), ""+getResources().getString(R.string.photo)+" "+getResources().getString(R.string.allow_to_ask), Toast.LENGTH_SHORT).show();
            }
        }

    }
    @Override
    public void onBackPressed() {
        // Starts MainActivity instead of calling super, so this method does not finish the
        // activity; the back button and the back row both route here.
        Intent intent = new Intent(MesajYazActivity.this,
                MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since every view lookup depends on it.
        setContentView(R.layout.mesaj_yaz);
        ThemeHelper.applyTheme(MesajYazActivity.this.getWindow(), getResources());

        bindViews();
        setSupportActionBar ( toolbar );


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_mesajlar);
        // Starts as an empty list so the adapter and the scroll check below have a list even when
        // no chat is set.
        messages = new ArrayList<>();

        if (SharedState.currentChat != null) {
            messages = DatabaseHelper.getInstance(getApplicationContext()).getMessagesByChatId(SharedState.currentChat.getId());

            // A chat with no messages gets a placeholder message whose fields are all "ilkmesaj".
            // It is saved after messages was loaded, so it shows when onResume runs
            // refreshMessages right after onCreate.
            if(messages.size()==0){
                Message message = new Message();
                message.setText("ilkmesaj");
                message.setSender("ilkmesaj");
                message.setDeliveredTime(currentTime());

                message.setDeliveryStatus("ilkmesaj");

                message.setSendRecordingDuration("ilkmesaj");

                message.setSendPhoto("ilkmesaj");

                message.setSendVoiceProfile("ilkmesaj");

                message.setUserId("ilkmesaj");
                message.setUserName("ilkmesaj");
                message.setUserColor("ilkmesaj");

                DatabaseHelper.getInstance(getApplicationContext()).insertMessage(message, new long[]{currentChat.getId()});



            }

        }

        // The adapter gets the list loaded above; later reloads replace its contents through
        // updateMessages.
        adapter = new MessageAdapter(getApplicationContext(), messages);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        if (messages.size() > 1)
            layoutManager.scrollToPosition(messages.size() - 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // updateHeader reads currentChat outside its own null check, so it is called only when a
        // chat is set.
        if (SharedState.currentChat != null) {
            updateHeader();
        }
        inputContainer = findViewById(R.id.lineer_mesajyaz);
        emojiIcon = (ImageView) findViewById(R.id.img_emoji_icon);
        // Links the emoji popup to the input row, the text field it types into and the icon that
        // toggles it; the two drawables are used for the keyboard and smiley states of that icon.
        emojiPopup = new EmojIconActions(this, inputContainer,
                messageInput, emojiIcon);
        emojiPopup.setIconsIds(R.drawable.icon_keyboard,
                R.drawable.smiley_icon);
        emojiPopup.ShowEmojIcon();
        emojiPopup.setKeyboardListener(new EmojIconActions.KeyboardListener() {

            @Override
            public void onKeyboardOpen() {

            }

            @Override
            public void onKeyboardClose() {

            }

        });



        // Mesaj gönder iconuna basilinca çalışacak kodlar.butun mesajı gonderenin telefonda oldugu kabul edilir
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("tiklama:", "send_click");
                // The right button never asks who sent: it always uses a placeholder person with
                // id -1 and marker name and colour.
                side = "right";
                sender = new Person(-1, "kayityok", "kayityok");
                sendText();
            }
        });
// butun mesajları gonderen kisi qarsi taraf kabul edilir
        sendLeftRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // side is set to "left" before branching, so each path below saves a left-side
                // message.
                side = "left";
                // In a group, the sender is picked from the chat's contacts. The dialog gets isMe
                // false, while pickAttachment passes true.
                if (currentChat.getChatType().equals(String.valueOf(ChatType.GROUP.getValue()))) {
                    DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
                    List<Person> contacts = db.getContactsByChatId(currentChat.getId());
                    if (contacts.size() > 0) {
                        FragmentManager fm = getFragmentManager();
                        final UserSelectDialog dialog = new UserSelectDialog();
                        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isMe", false);
                        dialog.setArguments(bundle);
                        dialog.setListener(new UserSelectDialog.UserSelectListener() {
                            @Override
                            public void onUserSelected(Person user) {
                                sender = user;
                                sendText();
                                dialog.dismiss();
                            }
                        });
                        dialog.show(fm, "Sample Fragment");
                    }else{
                        showAddMembersDialog();
                    }
                }else{
                    // A one-to-one chat uses a placeholder person with id -2 as the other party.
                    sender = new Person( -2, "kayityok", "kayityok" );
                    sendText();
                }
            }
        });

        // The mic, camera and file buttons all go through pickAttachment, which asks for the side
        // first; camera and file both request a photo.
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAttachment(MessageType.MIC.getValue());
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAttachment(MessageType.PHOTO.getValue());

            }
        });

        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickAttachment(MessageType.PHOTO.getValue());


            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        backRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Opens an editor prefilled with the current chat date; saving writes to the database and
        // the label.
        todayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder dialog;
                dialog = new MaterialDialog.Builder(MesajYazActivity.this)
                        .title(""+getResources().getString(R.string.edit))
                        .customView(R.layout.custom_dialog_view, true)
                        .positiveText(""+getResources().getString(R.string.save_big))
                        .positiveColor(Color.parseColor("#"+"005048"))
                        .titleColor(Color.parseColor("#"+"006257"));

                final MaterialDialog dialog2 = dialog.show();

                final EditText input = (EditText) dialog2.getCustomView().findViewById(R.id.ed_whasfake );

                input.setText(""+currentChat.getChatDate());
                dialog2.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DatabaseHelper db = DatabaseHelper.getInstance(MesajYazActivity.this);

                        // Blank or whitespace-only input closes the dialog without saving;
                        // otherwise the untrimmed text is saved.
                        if(!(input.getText().toString().trim().equals(""))){
                            // Changes the shared chat object in place, so the header and every
                            // later read of SharedState.currentChat see the new date.
                            ChatSession updateChatContact = SharedState.currentChat;
                            updateChatContact.setChatDate(""+input.getText().toString());
                            db.updateChat(updateChatContact);
                            todayText.setText(""+input.getText().toString());
                        }
                        dialog2.cancel();

                    }
                });


            }
        });
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace counts as empty: the attachment buttons come back and both send
                // controls hide.
                if(messageInput.getText().toString().trim().equals("")){
                    cameraButton.setVisibility(View.VISIBLE);
                    fileButton.setVisibility(View.VISIBLE);
                    micButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.INVISIBLE);
                    sendLeftRow.setVisibility(View.GONE);
                }else {
                    // Slides out only while the camera button is still visible, which is on the
                    // first character, so later keystrokes do not animate again.
                    if(cameraButton.getVisibility()==View.VISIBLE){
                        slideToRight(cameraButton);
                        slideToRight(fileButton);
                    }
                    if(side.toString().trim().equals("right")){
                        sendButton.setVisibility(View.VISIBLE);
                    }else{
                        sendLeftRow.setVisibility(View.GONE);
                    }


                    // Both send controls end up visible for either side, so the user chooses the
                    // side by which control they press.
                    cameraButton.setVisibility(View.INVISIBLE);
                    fileButton.setVisibility(View.INVISIBLE);
                    micButton.setVisibility(View.INVISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                    sendLeftRow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The options button and its surrounding row both open DuvarKagidiActivity.
        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(MesajYazActivity.this, DuvarKagidiActivity.class);
                startActivity(intent);


            }
        });

        optionsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MesajYazActivity.this, DuvarKagidiActivity.class);
                startActivity(intent);

            }
        });

        // The phone and video buttons open YeniSohbetDuzenle instead of placing a call;
        // updateGroupSubtitle hides them for groups.
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MesajYazActivity.this,
                        YeniSohbetDuzenle.class);
                startActivity(intent);
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MesajYazActivity.this,
                        YeniSohbetDuzenle.class);
                startActivity(intent);
            }
        });






    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after every return from another screen, so saved edits and new
        // messages show up.
        refreshMessages();
        updateGroupSubtitle();
    }

    public void slideToLeft(View view){
        // TranslateAnimation values are offsets from the view's laid-out position. For x 100 and
        // width 40, it moves from offset 100 to offset 20 over 500 ms.
        TranslateAnimation animate = new TranslateAnimation(view.getX(),-
                view.getWidth()*2+view.getX(),
                0,
                0);
        animate.setDuration(500);
        animate.setFillAfter(false); // animasyon bitince son konum korunmaz
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }
    public void slideToRight(View view){
        // Moves the view right by twice its width, so a 48-pixel view moves 96 pixels in 200 ms.
        TranslateAnimation animate = new TranslateAnimation(0,
                view.getWidth()*2,
                0,
                0);
        animate.setDuration(200);
        animate.setFillAfter(false);
        view.startAnimation(animate);
        // The parent keeps drawing a child while its animation runs, so the slide is seen before
        // the view stays hidden.
        view.setVisibility(View.INVISIBLE);
    }
}
