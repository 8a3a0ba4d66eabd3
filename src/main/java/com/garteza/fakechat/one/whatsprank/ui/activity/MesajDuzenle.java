/*
 * Lets the user change the author, delivery status, send time and content of the chat message in
 * SharedState.currentMessage, then writes the result back through DatabaseHelper. onCreate binds
 * the views. loadMessageData then builds the author radio buttons, shows the status icon and
 * reveals the text, photo or voice panel that fits the message. Edits are held in fields
 * (authorSide, selectedAuthor, messageStatus, imagePath) and in the view texts. The time picker
 * and the gallery report back through onTimeSet and onActivityResult, steered by the static
 * timeTarget and photoTarget. Save builds a new Message under the stored id and delete removes the
 * row; both then open MesajYazActivity.
 */
package com.garteza.fakechat.one.whatsprank.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.adapter.AdConfigVerifier;
import com.garteza.fakechat.one.whatsprank.app.CircleCropTransformation;
import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.garteza.fakechat.one.whatsprank.model.Message;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.model.constants.ChatType;
import com.garteza.fakechat.one.whatsprank.model.db.DatabaseHelper;
import com.garteza.fakechat.one.whatsprank.theme.ThemeHelper;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for editing one chat message held in SharedState.currentMessage. The kind of message is not
 * stored as a flag: it is read from which fields equal the marker string "kayityok". Text is
 * "kayityok" and duration is "kayityok" means a photo; text is "kayityok" but a duration is set
 * means a voice recording; anything else means a plain text message.
 */
public class MesajDuzenle extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    /*
        This class is using for edit message or another values of message
    */

    EditText messageEdit;
    /**
     * Filled at runtime by setupAuthorButtons with one radio button per possible author; it holds
     * no buttons from the layout alone.
     */
    RadioGroup authorRadioGroup;
    ImageButton sentButton;
    ImageButton notSentButton;
    ImageButton seenButton;
    ImageView photoImage;
    ImageButton backButton;
    Button saveButton;
    Button deleteButton;
    TextView sendTimeText;
    TextView durationText;
    LinearLayout messageLayout;
    LinearLayout photoLayout;
    LinearLayout audioLayout;
    ImageView profileImage;
    RelativeLayout backLayout;
    /**
     * Both fields are read from SharedState.currentMessage when the activity object is built, before
     * onCreate runs. currentMessage must therefore be non-null before this activity is started, or
     * construction throws.
     */
    String authorSide = SharedState.currentMessage.getSender();
    String messageStatus = SharedState.currentMessage.getDeliveryStatus();
    /**
     * setupAuthorButtons replaces this with a blank Person. The checked-change listeners then swap
     * in the chosen author, and the save handler copies its id, color and name.
     */
    private Person selectedAuthor = null;
    ImageView connectionIndicator;
    /**
     * Tells onTimeSet which view gets the picked time: 0 for the send time, 1 for the recording
     * duration. Each click handler sets it just before it shows the picker.
     */
    static int timeTarget = 0;
    /**
     * Tells onActivityResult and the save handler what a gallery pick is for: 0 for the message
     * photo, 1 for the voice profile picture.
     */
    public static int photoTarget = 0;
    private AdConfigVerifier networkChecker;
    public static int PICK_IMAGE_REQUEST = 1;
    /**
     * Stays "kayityok" until a gallery pick returns a file path. The one field serves both photo
     * targets, so on save the path is used only if photoTarget still names the matching target.
     */
    String imagePath = "kayityok";
    private AdView adView;

    /**
     * Must run after bindViews, since every branch writes to the bound views. It also reads
     * SharedState.currentChat, which has to be set for photo and voice messages.
     */
    private void loadMessageData() {

        setupAuthorButtons();
        updateStatusIcons();

        if (SharedState.currentMessage != null) {
            if (SharedState.currentMessage.getText().toString().trim().equals("kayityok")) {
                if (SharedState.currentMessage.getSendRecordingDuration().toString().trim().equals("kayityok")) {
                    photoLayout.setVisibility(View.VISIBLE);
                    photoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoTarget = 0;
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(intent, PICK_IMAGE_REQUEST);
                        }
                    });
                    // Shows the stored photo at 100x100 without animation. The placeholder invites
                    // a pick when there is no photo yet.
                    Glide.with(getApplicationContext()).load(
                            SharedState.currentMessage.getSendPhoto()).placeholder(R.drawable.null_photo_add).override(100, 100)
                            .dontAnimate().into(photoImage);
                } else {
                    audioLayout.setVisibility(View.VISIBLE);
                    durationText.setText(SharedState.currentMessage.getSendRecordingDuration());
                    durationText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reuses the clock picker for a length. Hour and minute become the two
                            // fields of the duration text, so picking 2 and 30 shows "02:30".
                            timeTarget = 1;
                            Calendar now = Calendar.getInstance();
                            TimePickerDialog tpd = TimePickerDialog.newInstance(
                                    MesajDuzenle.this,
                                    now.get(Calendar.HOUR_OF_DAY),
                                    now.get(Calendar.MINUTE),
                                    true
                            );
                            tpd.setAccentColor("#006257");
                            tpd.setTitle(getResources().getString(R.string.audio_duration_big));
                            tpd.show(getFragmentManager(), "Timepickerdialog");
                        }
                    });
                    // A voice message with no stored profile picture falls back to the chat's own
                    // photo.
                    if (SharedState.currentMessage.getSendVoiceProfile().toString().trim().equals("kayityok")) {
                        Glide.with(getApplicationContext()).load(
                                SharedState.currentChat.getPhoto()).placeholder(R.mipmap.profil_defauld).centerCrop()
                                .thumbnail(0.5f).bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
                    } else {
                        Glide.with(getApplicationContext()).load(
                                SharedState.currentMessage.getSendVoiceProfile()).placeholder(R.mipmap.profil_defauld).centerCrop()
                                .thumbnail(0.5f).bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
                    }
                    // Left-side recordings show the chat photo and cannot be tapped. Right-side
                    // ones show the stored voice profile and open the gallery with photoTarget 1.
                    // This load targets the same view as the one above, so it decides what is
                    // finally shown.
                    if (SharedState.currentMessage.getSender().toString().trim().equals("left")) {
                        profileImage.setClickable(false);
                        Glide.with(getApplicationContext()).load(
                                SharedState.currentChat.getPhoto()).placeholder(R.mipmap.profil_defauld).centerCrop()
                                .thumbnail(0.5f).bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
                    } else {
                        Glide.with(getApplicationContext()).load(
                                SharedState.currentMessage.getSendVoiceProfile()).placeholder(R.mipmap.profil_defauld).centerCrop()
                                .thumbnail(0.5f).bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);

                        profileImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                photoTarget = 1;
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                startActivityForResult(intent, PICK_IMAGE_REQUEST);
                            }
                        });
                    }
                }
            } else {
                messageLayout.setVisibility(View.VISIBLE);
            }
        }

        // AdConfigVerifier's check only recolors the indicator view; nothing else on this screen
        // depends on it.
        networkChecker = new AdConfigVerifier();
        if (!networkChecker.isConfigValid(getApplicationContext())) {
            connectionIndicator.setBackgroundColor(Color.BLUE);
        }

        // Set for every message kind, though the edit box is only visible for text messages.
        // Concatenating with "" shows a null text as the word null instead of throwing.
        messageEdit.setText("" + SharedState.currentMessage.getText());
        sendTimeText.setText(SharedState.currentMessage.getDeliveredTime());
    }

    /**
     * Must run before loadMessageData and before the click listeners in onCreate are attached,
     * because those use these fields.
     */
    private void bindViews() {
        messageEdit = (EditText) findViewById(R.id.ed_mesaj);
        sendTimeText = (TextView) findViewById(R.id.txt_gonderilme_zamani);
        backButton = (ImageButton) findViewById(R.id.mesaj_duzenle_geri);
        authorRadioGroup = (RadioGroup) findViewById(R.id.author_radio_group);
        notSentButton = (ImageButton) findViewById(R.id.img_iletilme_durumu_yaz_gonderilmedi);
        sentButton = (ImageButton) findViewById(R.id.img_iletilme_durumu_yaz_gonderildi);
        seenButton = (ImageButton) findViewById(R.id.img_iletilme_durumu_yaz_goruldu);
        photoImage = (ImageView) findViewById(R.id.img_mesaj_yaz_fotograf);
        durationText = (TextView) findViewById(R.id.txt_kayit_suresi);
        saveButton = (Button) findViewById(R.id.btnKaydet);
        deleteButton = (Button) findViewById(R.id.btnSil);
        profileImage = (ImageView) findViewById(R.id.img_seskayit_profil);
        photoLayout = (LinearLayout) findViewById(R.id.llfotograf_context);
        messageLayout = (LinearLayout) findViewById(R.id.llmesaj_context);
        audioLayout = (LinearLayout) findViewById(R.id.llseskayit_context);
        backLayout = (RelativeLayout) findViewById(R.id.rl_mesaj_duzenle_geri);
        connectionIndicator = (ImageView) findViewById(R.id.img_connection_indicator);
    }

    /**
     * Builds the author choices. A group chat offers its stored contacts plus "me" (id -1). Any
     * other chat offers only "me" (-1) and a friend (-2). The button whose id equals the message's
     * user id is checked. That fires its listener, which sets selectedAuthor and authorSide to
     * match the stored message.
     */
    private void setupAuthorButtons() {
        selectedAuthor = new Person();
        if (SharedState.currentMessage != null) {
            if (SharedState.currentChat.getChatType().equals("" + ChatType.GROUP.getValue())) {
                List<Person> contactList = new ArrayList<>();
                contactList = DatabaseHelper.getInstance(getApplicationContext())
                        .getContactsByChatId(SharedState.currentChat.getId());
                Person _addMe;
                // Colors are six hex digits without the #; Color.parseColor below adds the # and
                // throws on any other shape.
                _addMe = new Person(-1, getResources().getString(R.string.me), "000000");
                contactList.add(_addMe);
                // Walks the list backwards, so "me", appended last, becomes the first radio button
                // and the stored contacts follow in reverse order.
                for (int i = (contactList.size() - 1); i >= 0; i--) {
                    final String displayName = contactList.get(i).getName();
                    final RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.custom_radiobutton, null);
                    radioButton.setText(displayName);
                    radioButton.setTextColor(Color.parseColor("#" + contactList.get(i).getColor()));
                    radioButton.setTextSize(16);
                    radioButton.setTag(contactList.get(i));
                    radioButton.setGravity(Gravity.LEFT);
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                if (((Person) radioButton.getTag()).getId() == -1) {
                                    // "Me" is saved with the marker string for name and color
                                    // rather than a display name, and on the right side.
                                    selectedAuthor = new Person(-1, "kayityok", "kayityok");
                                    authorSide = "right";
                                } else {
                                    // A group contact is saved with its real name and color, on
                                    // the left side.
                                    selectedAuthor = (Person) radioButton.getTag();
                                    authorSide = "left";
                                }
                            }
                        }
                    });
                    authorRadioGroup.addView(radioButton);
                    // The message's user id must be a numeric string, or Integer.parseInt throws
                    // and the screen fails to open.
                    if (contactList.get(i).getId() == Integer.parseInt(SharedState.currentMessage.getUserId())) {
                        authorRadioGroup.check(radioButton.getId());
                    }
                }
            } else {
                List<Person> contactList = new ArrayList<>();
                Person _firstContact = new Person(-1, getResources().getString(R.string.me), "000000");
                Person _secondContact = new Person(-2, getResources().getString(R.string.my_friend), "006257");
                contactList.add(_firstContact);
                contactList.add(_secondContact);
                for (int i = 0; i < contactList.size(); i++) {
                    final String displayName = contactList.get(i).getName();
                    final RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.custom_radiobutton, null);
                    radioButton.setText(displayName);
                    radioButton.setTextColor(Color.parseColor("#" + contactList.get(i).getColor()));
                    radioButton.setTextSize(16);
                    radioButton.setTag(contactList.get(i));
                    radioButton.setGravity(Gravity.LEFT);
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                if (((Person) radioButton.getTag()).getId() == -1) {
                                    selectedAuthor = new Person(-1, "kayityok", "kayityok");
                                    authorSide = "right";
                                } else {
                                    // Outside groups the friend is identified only by id -2, with
                                    // marker name and color, on the left side.
                                    selectedAuthor = new Person(-2, "kayityok", "kayityok");
                                    authorSide = "left";
                                }
                            }
                        }
                    });
                    authorRadioGroup.addView(radioButton);
                    if (contactList.get(i).getId() == Integer.parseInt(SharedState.currentMessage.getUserId())) {
                        authorRadioGroup.check(radioButton.getId());
                    }
                }
            }
        }
    }

    /**
     * Exactly one of the three icons is left visible. "gonderildi" shows sent and "gonderilmedi"
     * shows not sent; any other value, including "goruldu", shows seen.
     */
    private void updateStatusIcons() {
        if (messageStatus.toString().trim().equals("gonderildi")) {
            seenButton.setVisibility(View.INVISIBLE);
            notSentButton.setVisibility(View.INVISIBLE);
            sentButton.setVisibility(View.VISIBLE);
        } else if (messageStatus.toString().trim().equals("gonderilmedi")) {
            seenButton.setVisibility(View.INVISIBLE);
            notSentButton.setVisibility(View.VISIBLE);
            sentButton.setVisibility(View.INVISIBLE);
        } else {
            seenButton.setVisibility(View.VISIBLE);
            notSentButton.setVisibility(View.INVISIBLE);
            sentButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Pads single digits so times always have two-digit fields; hour 9 and minute 5 give
        // "09:05". The seconds argument is not used.
        String hourString = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        String time = hourString + ":" + minuteString;
        if (timeTarget == 0) sendTimeText.setText(time);
        else durationText.setText(time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks, other request codes and empty results leave imagePath and the previews
        // unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {

            Uri sourceuri = data.getData();
            String[] projection = {MediaStore.Images.Media.DATA};

            // Asks the media provider for the DATA column, the image's file path; that path, not
            // the content URI, is stored in the message.
            Cursor cursor = getContentResolver().query(sourceuri, projection, null, null, null);
            // No cursor, no row or no file path keeps the previous choice.
            if (cursor == null) return;
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String picked = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picked == null) return;
            imagePath = picked;
            if (!imagePath.toString().trim().equals("kayityok")) {
                // The preview loads from the content URI, while imagePath keeps the file path for
                // saving.
                if (photoTarget == 0) {
                    Glide.with(getApplicationContext()).load(
                            sourceuri).placeholder(R.drawable.null_photo_add).override(100, 100)
                            .dontAnimate().into(photoImage);
                } else {
                    Glide.with(getApplicationContext()).load(
                            sourceuri).placeholder(R.mipmap.profil_defauld).centerCrop()
                            .thumbnail(0.5f).bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesaj_duzenle);
        // The ads SDK is initialized before the banner requests its first ad.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_project_id));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ThemeHelper.applyTheme(getWindow(), getResources());
        bindViews();
        loadMessageData();

        // The message kind is read again from the stored message, not from anything edited here,
        // so saving never turns a text message into a photo or voice message. Only the stored id
        // is copied from currentMessage; everything else comes from the screen state.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getApplicationContext());
                Message newSettings = new Message();
                newSettings.setId(SharedState.currentMessage.getId());
                newSettings.setSender(authorSide);
                newSettings.setDeliveredTime(sendTimeText.getText().toString());
                newSettings.setDeliveryStatus(messageStatus);
                if (selectedAuthor != null) {
                    newSettings.setUserId(selectedAuthor.getId() + "");
                    newSettings.setUserColor(selectedAuthor.getColor());
                    newSettings.setUserName(selectedAuthor.getName());
                }
                if (SharedState.currentMessage.getText().toString().trim().equals("kayityok")) {
                    if (SharedState.currentMessage.getSendRecordingDuration().toString().trim().equals("kayityok")) {
                        // A new path is used only if the last gallery pick was for the message
                        // photo; otherwise the stored photo is kept.
                        if (!imagePath.toString().trim().equals("kayityok") && photoTarget == 0) {
                            newSettings.setSendPhoto(imagePath);
                        } else {
                            newSettings.setSendPhoto(SharedState.currentMessage.getSendPhoto());
                        }
                        newSettings.setText("kayityok");
                        newSettings.setSendRecordingDuration("kayityok");
                        newSettings.setSendVoiceProfile("kayityok");
                    } else {
                        newSettings.setText("kayityok");
                        newSettings.setSendPhoto("kayityok");
                        newSettings.setSendRecordingDuration(durationText.getText().toString());
                        // A new voice profile picture is written to every message of the current
                        // chat. This message's own row is written again afterwards, so it ends
                        // with the values from newSettings.
                        if (!imagePath.toString().trim().equals("kayityok") && photoTarget == 1) {
                            newSettings.setSendVoiceProfile(imagePath);
                            List<Message> list = databaseHelper.getMessagesByChatId(SharedState.currentChat.getId());
                            for (Message mdl : list) {
                                mdl.setSendVoiceProfile(imagePath);
                                databaseHelper.updateMessage(mdl);
                            }
                        } else {
                            newSettings.setSendVoiceProfile(SharedState.currentMessage.getSendVoiceProfile());
                        }
                    }
                } else {
                    // Concatenation turns the Editable into plain text.
                    newSettings.setText("" + messageEdit.getText());
                    newSettings.setSendPhoto("kayityok");
                    newSettings.setSendRecordingDuration("kayityok");
                    newSettings.setSendVoiceProfile("kayityok");
                }
                // After the update this opens MesajYazActivity; this activity is not finished
                // here.
                databaseHelper.updateMessage(newSettings);
                Intent intent = new Intent(MesajDuzenle.this, MesajYazActivity.class);
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the default back handling, then finishes through the superclass.
                onBackPressed();
                MesajDuzenle.super.finish();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                MesajDuzenle.super.finish();
            }
        });
        // Deleting clears currentMessage, so this screen must not be opened again until another
        // message has been stored there.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getApplicationContext());
                databaseHelper.deleteMessage(SharedState.currentMessage.getId());
                SharedState.currentMessage = null;
                Intent intent = new Intent(MesajDuzenle.this, MesajYazActivity.class);
                startActivity(intent);
            }
        });
        // Tapping the visible icon moves the status one step: seen becomes sent, sent becomes not
        // sent, and not sent becomes seen. Only the visible icon can take a tap.
        seenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageStatus = "gonderildi";
                seenButton.setVisibility(View.INVISIBLE);
                notSentButton.setVisibility(View.INVISIBLE);
                sentButton.setVisibility(View.VISIBLE);
            }
        });
        sentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageStatus = "gonderilmedi";
                seenButton.setVisibility(View.INVISIBLE);
                notSentButton.setVisibility(View.VISIBLE);
                sentButton.setVisibility(View.INVISIBLE);
            }
        });
        notSentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageStatus = "goruldu";
                seenButton.setVisibility(View.VISIBLE);
                notSentButton.setVisibility(View.INVISIBLE);
                sentButton.setVisibility(View.INVISIBLE);
            }
        });
        sendTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the picked time for the send-time label; the picker opens at the current
                // hour and minute in 24-hour mode.
                timeTarget = 0;
                Calendar now = Calendar.getInstance();
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        MesajDuzenle.this,
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        true
                );
                tpd.setAccentColor("#006257");
                tpd.setTitle(getResources().getString(R.string.posted_at));
                tpd.show(getFragmentManager(), "Timepickerdialog");
            }
        });
    }

    /**
     * The banner follows the activity lifecycle: paused before onPause, resumed after onResume,
     * destroyed before onDestroy.
     */
    @Override
    public void onDestroy()
    {
        if(adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        if(adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(adView != null)
            adView.resume();
    }
}
