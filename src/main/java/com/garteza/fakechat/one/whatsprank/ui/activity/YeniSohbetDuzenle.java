/*
 * Edits the chat held in SharedState.currentChat: its name, status text, online and typing flags
 * and photo, and for group chats its member list. The field initializers read currentChat, so it
 * must be non-null before this activity is created. onCreate starts the banner ad, applies the
 * theme, binds views, shows the single or group section according to the chat type and fills the
 * fields. The status icons and the image picker only change in-memory fields. Save builds a new
 * ChatSession that keeps the chat's identity, writes it, replaces currentChat and navigates away.
 * Member edits arrive as UserEditAdapter callbacks; each one writes to DatabaseHelper and then
 * calls refreshContactList.
 */
package com.garteza.fakechat.one.whatsprank.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.adapter.UserEditAdapter;
import com.garteza.fakechat.one.whatsprank.app.CircleCropTransformation;
import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.model.constants.ChatType;
import com.garteza.fakechat.one.whatsprank.model.db.DatabaseHelper;
import com.garteza.fakechat.one.whatsprank.theme.ThemeHelper;
import com.thebluealliance.spectrum.SpectrumDialog;

import java.util.ArrayList;
import java.util.List;

public class YeniSohbetDuzenle extends AppCompatActivity implements View.OnClickListener, UserEditAdapter.UserEditListener {

    /**
     * Request code for the gallery pick, checked again in onActivityResult.
     */
    public static int PICK_IMAGE_REQUEST = 1;
    private AdView adView;
    ImageView profileImage;
    EditText nameEdit;
    EditText statusEdit;
    EditText dialogEditName;
    ImageButton backButton, onlineOnIcon, onlineOffIcon, typingOnIcon, typingOffIcon;
    Button saveButton, deleteButton;
    RelativeLayout addMemberLayout, backLayout;
    LinearLayout singleChatLayout, groupChatLayout;
    EditText dialogNameEdit;
    DatabaseHelper database;
    private RecyclerView usersList;
    private LinearLayoutManager layoutManager;
    private UserEditAdapter userAdapter;
    // "kayityok" marks that no new profile image has been picked
    String imagePath = "kayityok", typingStatus = SharedState.currentChat.getTyping(), onlineStatus = SharedState.currentChat.getOnlineStatus();
    Toolbar toolbar;

    /**
     * Renames an existing member. A valid name is written at once and then the color picker opens,
     * which preselects the person's stored color.
     */
    private void showEditNameDialog(final Person person, final String color) {


        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("" + getResources().getString(R.string.dialog_pick_user_name))
                .customView(R.layout.custom_dialog_view, false)
                .positiveText("" + getResources().getString(R.string.save_big))
                .positiveColor(Color.parseColor("#005048"))
                .titleColor(Color.parseColor("#006257"))
                .show();

        dialogEditName = (EditText) dialog.getCustomView().findViewById(R.id.ed_whasfake);
        dialogEditName.setText(person.getName());

        View positive = dialog.getActionButton(DialogAction.POSITIVE);

        positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A blank or whitespace-only name shows a toast and leaves the dialog open; a
                // valid name is stored untrimmed.
                if (!dialogEditName.getText().toString().trim().equals("")) {

                    person.setName(dialogEditName.getText().toString());
                    // The rename is saved before the color dialog opens, so cancelling the color
                    // choice still keeps the new name.
                    database.updateContact(person);
                    showColorPicker(color, person);
                    dialog.cancel();

                } else
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.enter_name_warning), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First step of adding a member: it only collects a name, and nothing is written until a color
     * is confirmed in showNewContactColorPicker.
     */
    private void showNameDialog(final String initialName) {

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("" + getResources().getString(R.string.dialog_pick_user_name))
                .customView(R.layout.custom_dialog_view, false)
                .positiveText("" + getResources().getString(R.string.save_big))
                .positiveColor(Color.parseColor("#005048"))
                .titleColor(Color.parseColor("#006257"))
                .show();

        dialogNameEdit = (EditText) dialog.getCustomView().findViewById(R.id.ed_whasfake);
        dialogNameEdit.setText(initialName);

        View positive = dialog.getActionButton(DialogAction.POSITIVE);

        positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!dialogNameEdit.getText().toString().trim().equals("")) {

                    String colorChoosed = "#005048";
                    showNewContactColorPicker(dialogNameEdit.getText().toString(), colorChoosed);
                    dialog.cancel();

                } else
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.enter_name_warning), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Colors are stored as hex without "#", so one is prepended before parsing.
     * setDismissOnColorSelected(false) means tapping a swatch only selects it; the change is saved
     * only when positive is true.
     */
    private void showColorPicker(String choosedColor, final Person person) {
        new SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.colori_gruppi_utenti)
                .setSelectedColor(Color.parseColor("#" + person.getColor()))
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(boolean positive, int color) {
                        if (positive) {
                            // Example: opaque red 0xFFFF0000 is stored as "FFFF0000" and parsed
                            // back later as "#FFFF0000".
                            person.setColor(Integer.toHexString(color).toUpperCase());
                            database.updateContact(person);
                            refreshContactList();
                        }
                    }
                }).build().show(getSupportFragmentManager(), "dialog_demo_2");
    }

    /**
     * Creates a member and links it to the current chat id; if currentChat is null the choice is
     * dropped and nothing is inserted.
     */
    private void showNewContactColorPicker(final String userName, String choosedColor) {

        new SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.colori_gruppi_utenti)
                .setSelectedColor(Color.parseColor("#ffe51c23"))
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(boolean positive, int color) {

                        if (positive) {
                            // The hex here is not uppercased, unlike showColorPicker;
                            // Color.parseColor accepts either case.
                            Person newPerson = new Person(userName, Integer.toHexString(color));
                            DatabaseHelper databaseHandler = DatabaseHelper.getInstance(getApplicationContext());
                            if (SharedState.currentChat != null) {
                                databaseHandler.insertContact(newPerson, new long[]{SharedState.currentChat.getId()});
                                refreshContactList();
                            }
                        }
                    }
                }).build().show(getSupportFragmentManager(), "dialog_demo_2");
    }

    /**
     * Must run after setContentView. It also sets the database field used by the dialogs and by
     * member delete, and routes the four status icons to this activity's onClick.
     */
    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.ed_isim);
        statusEdit = (EditText) findViewById(R.id.edDurumYazısı);
        profileImage = (ImageView) findViewById(R.id.img_profil_foto);
        saveButton = (Button) findViewById(R.id.btnKaydet);
        deleteButton = (Button) findViewById(R.id.btnSil);
        addMemberLayout = (RelativeLayout) findViewById(R.id.rl_add_new_member);
        onlineOffIcon = (ImageButton) findViewById(R.id.img_cevrimici_off);
        onlineOnIcon = (ImageButton) findViewById(R.id.img_cevrimici_on);
        typingOffIcon = (ImageButton) findViewById(R.id.img_yazıyor_off);
        typingOnIcon = (ImageButton) findViewById(R.id.img_yazıyor_on);
        backButton = (ImageButton) findViewById(R.id.yeni_sohbet_duzenle_geri);
        backLayout = (RelativeLayout) findViewById(R.id.rl_sohbet_duzenle_geri);
        groupChatLayout = (LinearLayout) findViewById(R.id.ll_group_chat);
        singleChatLayout = (LinearLayout) findViewById(R.id.ll_single_chat);
        usersList = (RecyclerView) findViewById(R.id.rvUsers);

        onlineOnIcon.setOnClickListener(this);
        onlineOffIcon.setOnClickListener(this);
        typingOffIcon.setOnClickListener(this);
        typingOnIcon.setOnClickListener(this);

        database = DatabaseHelper.getInstance(getApplicationContext());
    }

    /**
     * Shows one icon from each pair based on the status strings, comparing them after trim. An
     * unrecognized online value shows the offline icon and also the typing-off icon unless
     * typing-on is already visible. Example: typing "x" and online "y" show both off icons.
     */
    private void loadProfile() {
        if (SharedState.currentChat != null) {
            nameEdit.setText(SharedState.currentChat.getName());
            statusEdit.setText(SharedState.currentChat.getStatusText());

            if (typingStatus.toString().trim().equals("yazıyor...")) {
                typingOnIcon.setVisibility(View.VISIBLE);
            } else if (typingStatus.toString().trim().equals("yazmıyor")) {
                typingOffIcon.setVisibility(View.VISIBLE);
            }

            if (onlineStatus.toString().trim().equals("çevrimiçi")) {
                onlineOnIcon.setVisibility(View.VISIBLE);
            } else if (onlineStatus.toString().trim().equals("çevrimdışı")) {
                onlineOffIcon.setVisibility(View.VISIBLE);
            } else {
                if (typingOnIcon.getVisibility() != View.VISIBLE) typingOffIcon.setVisibility(View.VISIBLE);
                onlineOffIcon.setVisibility(View.VISIBLE);
            }

            // Loads the stored photo into a circular crop, showing the default image while it
            // loads.
            Glide
                    .with(getApplicationContext())
                    .load(SharedState.currentChat.getPhoto())
                    .placeholder(R.mipmap.profil_defauld)
                    .centerCrop()
                    .thumbnail(0.5f)
                    .bitmapTransform(new Transformation[]{new CircleCropTransformation(getApplicationContext())})
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(profileImage);
        }
    }

    private void showSingleChatLayout() {
        singleChatLayout.setVisibility(View.VISIBLE);
    }

    private void showGroupChatLayout() {
        groupChatLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEditClicked(Person person) {
        showEditNameDialog(person, person.getColor());
    }

    @Override
    public void onColorClicked(Person person) {
        showColorPicker(person.getColor(), person);
    }

    @Override
    public void onDeleteClicked(Person person) {
        // Deletes at once with no confirmation, then rebuilds the list from the database.
        database.deleteContact(person.getId());
        refreshContactList();
    }

    /**
     * Builds a new layout manager and adapter on every call instead of updating the list in place.
     * It needs SharedState.currentChat to be non-null.
     */
    public void refreshContactList() {
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        DatabaseHelper databaseHandler = DatabaseHelper.getInstance(getApplicationContext());
        List<Person> contactList = databaseHandler.getContactsByChatId(SharedState.currentChat.getId());
        // The cast throws ClassCastException if getContactsByChatId returns a List that is not an
        // ArrayList.
        userAdapter = new UserEditAdapter(getApplicationContext(), (ArrayList<Person>) contactList);
        userAdapter.setListener(YeniSohbetDuzenle.this);
        usersList.setLayoutManager(layoutManager);
        usersList.setHasFixedSize(true);
        usersList.setAdapter(userAdapter);
    }

    /**
     * Turns the picked content URI into a file path through the MediaStore DATA column. That path
     * is what Save writes as the photo, while the preview loads from the URI itself.
     */
    @Override
    protected void onActivityResult
            (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {

            Uri filePath = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(filePath, filePathColumn, null, null, null);
            // No cursor, no row or no file path keeps the previous choice.
            if (cursor == null) return;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picked = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picked == null) return;
            imagePath = picked;

            // Only a path that differs from the "kayityok" marker updates the preview.
            if (!imagePath.toString().trim().equals("kayityok"))
                Glide.with(getApplicationContext()).load(filePath).placeholder(R.mipmap.profil_defauld).centerCrop().thumbnail(0.5f).bitmapTransform(new Transformation[]{new CircleCropTransformation(getApplicationContext())}).diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
        }
    }

    @Override
    public void onClick(View v) {

        // Each tap swaps one icon pair and sets the string that Save will write; tapping an "on"
        // icon switches to the off state. Nothing is stored until Save.
        switch (v.getId()) {

            case R.id.img_cevrimici_on:
                onlineStatus = "çevrimdışı";
                onlineOnIcon.setVisibility(View.INVISIBLE);
                onlineOffIcon.setVisibility(View.VISIBLE);
                break;

            case R.id.img_cevrimici_off:
                onlineStatus = "çevrimiçi";
                onlineOnIcon.setVisibility(View.VISIBLE);
                onlineOffIcon.setVisibility(View.INVISIBLE);
                break;

            case R.id.img_yazıyor_on:
                typingStatus = "yazmıyor";
                typingOffIcon.setVisibility(View.VISIBLE);
                typingOnIcon.setVisibility(View.INVISIBLE);
                break;

            case R.id.img_yazıyor_off:
                typingStatus = "yazıyor...";
                typingOffIcon.setVisibility(View.INVISIBLE);
                typingOnIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yeni_sohbet_duzenle);

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_project_id));

        adView = (AdView) findViewById(R.id.ad_View);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ThemeHelper.applyTheme(getWindow(), getResources());

        toolbar = (Toolbar) findViewById(R.id.toolbar_yeni_sohbet_ekle);
        setSupportActionBar(toolbar);

        bindViews();

        // getChatType is parsed as an int, so a non-numeric value throws NumberFormatException.
        // The member list is built only for group chats.
        if (Integer.parseInt(SharedState.currentChat.getChatType()) == ChatType.SINGLE.getValue())
            showSingleChatLayout();
        else {
            showGroupChatLayout();
            refreshContactList();
        }

        // Runs after bindViews, because it writes into the bound fields and icons.
        loadProfile();

        profileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the external image gallery; the result comes back to onActivityResult with
                // PICK_IMAGE_REQUEST.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatabaseHelper db_handler = DatabaseHelper.getInstance(getApplicationContext());

                // Deletes the current chat with the second argument true and then opens
                // MainActivity.
                db_handler.deleteChat(SharedState.currentChat, true);

                Intent intent = new Intent(YeniSohbetDuzenle.this, MainActivity.class);

                startActivity(intent);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A whitespace-only name is rejected; the saved name keeps any surrounding spaces.
                if (nameEdit.getText().toString().trim().matches("")) {

                    Toast.makeText(getApplicationContext(), YeniSohbetDuzenle.this.getResources().getText(R.string.enter_name_warning), Toast.LENGTH_LONG).show();
                } else {

                    DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
                    // Builds a new session from currentChat and copies over id, type, date and read mark,
                    // so the update hits the same row. Only the edited fields and the photo
                    // change.
                    ChatSession updatedSession = new ChatSession();

                    updatedSession.setId(SharedState.currentChat.getId());
                    updatedSession.setChatType(SharedState.currentChat.getChatType());
                    updatedSession.setName(nameEdit.getText().toString());
                    updatedSession.setOnlineStatus(onlineStatus);
                    updatedSession.setTyping(typingStatus);
                    updatedSession.setStatusText(statusEdit.getText().toString());
                    // The empty-string prefix turns the value into a String; a null date would be
                    // stored as "null".
                    updatedSession.setChatDate("" + SharedState.currentChat.getChatDate());
                    updatedSession.setRead("" + SharedState.currentChat.getRead());

                    // The marker means no new image was picked, so the existing photo is kept.
                    if (imagePath.toString().trim().equals("kayityok")) {

                        updatedSession.setPhoto(SharedState.currentChat.getPhoto());

                        db.updateChat(updatedSession);

                        // Replaces the shared chat so later screens see the edited values without
                        // reloading.
                        SharedState.currentChat = updatedSession;

                        statusEdit.setText("");
                        nameEdit.setText("");

                        // SharedState.count equal to 1 goes to MesajYazActivity; any other value
                        // goes to MainActivity.
                        if (SharedState.count == 1)
                            startActivity(new Intent(YeniSohbetDuzenle.this, MesajYazActivity.class));

                        else
                            startActivity(new Intent(YeniSohbetDuzenle.this, MainActivity.class));

                    } else {

                        updatedSession.setPhoto(imagePath);

                        db.updateChat(updatedSession);

                        SharedState.currentChat = updatedSession;

                        statusEdit.setText("");
                        nameEdit.setText("");

                        if (SharedState.count == 1)
                            startActivity(new Intent(YeniSohbetDuzenle.this, MesajYazActivity.class));

                        else
                            startActivity(new Intent(YeniSohbetDuzenle.this, MainActivity.class));
                    }
                }
            }
        });

        addMemberLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNameDialog("");
            }
        });
    }

    @Override
    public void onDestroy() {
        // The banner's lifecycle follows the activity: it is paused and destroyed before super,
        // and resumed after super.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
