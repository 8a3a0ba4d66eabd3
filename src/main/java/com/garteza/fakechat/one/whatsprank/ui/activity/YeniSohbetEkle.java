/*
 * Creates a new single or group chat and its members, then opens MainActivity. onCreate reads the
 * "sohbetType" int extra, fills a default name and at once inserts a placeholder chat row, which
 * becomes SharedState.currentChat. Members added through the name and color dialogs are stored
 * against that chat's id, and the member list is rebuilt from the database after each change.
 * Saving writes the form values over the same row through updateChat and replaces currentChat with
 * the saved object. The status toggles and the gallery pick only change fields that the two
 * chat-writing methods read.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.adapter.UserEditAdapter;
import com.garteza.fakechat.one.whatsprank.theme.ThemeHelper;
import com.garteza.fakechat.one.whatsprank.model.ChatSession;
import com.garteza.fakechat.one.whatsprank.model.Person;
import com.garteza.fakechat.one.whatsprank.model.db.DatabaseHelper;
import com.garteza.fakechat.one.whatsprank.model.constants.ChatType;
import com.garteza.fakechat.one.whatsprank.app.CircleCropTransformation;
import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.thebluealliance.spectrum.SpectrumDialog;

import java.util.ArrayList;

/**
 * The activity is its own click listener for the four status toggle icons, and it is the adapter's
 * listener for the edit, color and delete actions on member rows.
 */
public class YeniSohbetEkle extends AppCompatActivity implements View.OnClickListener, UserEditAdapter.UserEditListener {
    /**
     * onActivityResult matches on this request code to pick out the gallery result.
     */
    private static int pickImageRequest = 1;
    Toolbar toolbar;
    EditText statusInput, nameInput, newNameDialogInput, editNameDialogInput;
    ImageView profileImage;
    /**
     * Sentinel for "no photo picked". saveNewChat swaps it for the bundled default image URI,
     * onActivityResult overwrites it with a file path, and createDefaultChat stores it unchanged.
     */
    String imagePath = "kayityok";
    Button saveButton;

    ImageButton typingOffButton, typingOnButton, onlineOnButton, onlineOffButton, backButton;
    RelativeLayout addMemberLayout, backLayout;
    LinearLayout groupChatLayout, singleChatLayout;
    /**
     * Set by setupSingleChat or setupGroupChat to the ChatType value as a string. Only
     * createDefaultChat reads it, because saveNewChat copies the type from currentChat.
     */
    String chatType = "";
    /**
     * This and onlineStatus start with the strings for the "off" icons, and onClick swaps them
     * with each tap.
     */
    String typingStatus = "yazmıyor";
    String onlineStatus = "çevrimdışı";
    DatabaseHelper chatDatabase;

    private RecyclerView usersList;
    private LinearLayoutManager usersLayoutManager;
    private UserEditAdapter usersAdapter;


    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yeni_sohbet_ekle);


        // The ad is initialised and requested before the theme and views are set up, so a missing
        // ad_View in the layout would fail here first.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_project_id));
        adView = (AdView) findViewById(R.id.ad_View);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        ThemeHelper.applyTheme(getWindow(), getResources());

        toolbar = (Toolbar) findViewById(R.id.toolbar_yeni_sohbet_ekle);
        setSupportActionBar(toolbar);

        // Must run before the setup methods and createDefaultChat, since they use nameInput, the
        // layouts and chatDatabase, which are all assigned there.
        bindViews();

        // This local variable shadows the String field of the same name. getExtras() is null when
        // the activity starts without extras, which would throw here, and a missing key reads as
        // 0.
        int chatType = getIntent().getExtras().getInt("sohbetType");


        // Any value other than the single-chat value, including 0 from a missing key, leads to the
        // group setup.
        if (chatType == ChatType.SINGLE.getValue())
            setupSingleChat();
        else
            setupGroupChat();

        // This must run after setupSingleChat or setupGroupChat. It reads chatType and the default
        // name those methods put into nameInput, and it sets SharedState.currentChat, which
        // saveNewChat, pickColorAndAddContact and refreshUsersList all read.
        createDefaultChat();

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker queries the external images store, and the chosen image comes back
                // through onActivityResult with pickImageRequest.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, pickImageRequest);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both back controls go through the onBackPressed override, so they also start
                // MainActivity.
                onBackPressed();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveNewChat();
            }
        });

        addMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens with an empty field for a new member.
                showNewNameDialog("");
            }
        });
    }


    /**
     * Edits an existing member's name, then opens the color picker for the same person. The
     * handler closes the dialog itself, and only after a nonblank name, so a blank name leaves it
     * open with a toast.
     */
    private void showEditNameDialog(final Person person, final String color) {
        final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.dialog_pick_user_name))

                .customView(R.layout.custom_dialog_view, false)
                .positiveText(getResources().getString(R.string.save_big))
                .positiveColor(Color.parseColor("#005048"))
                .titleColor(Color.parseColor("#006257"))
                .show();

        // The field is reassigned each time the dialog opens, so the click handler reads the input
        // of the dialog shown most recently.
        editNameDialogInput = (EditText) materialDialog.getCustomView().findViewById(R.id.ed_whasfake);
        editNameDialogInput.setText(person.getName());

        materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the trimmed text is checked, and the untrimmed text is stored, so "
                        // Ana " passes and is saved with its spaces.
                        if (!editNameDialogInput.getText().toString().trim().equals("")) {
                            person.setName(editNameDialogInput.getText().toString());


                            // The name is written before the color picker opens, so closing the
                            // picker without a choice still keeps the new name.
                            chatDatabase.updateContact(person);
                            pickColorForContact(color, person);

                            materialDialog.cancel();
                        } else {
                            Toast.makeText(YeniSohbetEkle.this.getApplicationContext(), YeniSohbetEkle.this.getResources().getString(R.string.enter_name_warning), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Asks for a new member's name. Nothing is stored here, because the person is inserted only
     * once a color is picked in pickColorAndAddContact.
     */
    private void showNewNameDialog(final String initialName) {
        final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.dialog_pick_user_name))
                .customView(R.layout.custom_dialog_view, false)
                .positiveText(getResources().getString(R.string.save_big))
                .positiveColor(Color.parseColor("#005048"))
                .titleColor(Color.parseColor("#006257"))
                .show();

        newNameDialogInput = (EditText) materialDialog.getCustomView().findViewById(R.id.ed_whasfake);
        newNameDialogInput.setText(initialName);

        materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!newNameDialogInput.getText().toString().trim().equals("")) {

                            pickColorAndAddContact(newNameDialogInput.getText().toString(), "#005048");

                            materialDialog.cancel();
                        } else {
                            Toast.makeText(YeniSohbetEkle.this.getApplicationContext(), YeniSohbetEkle.this.getResources().getString(R.string.enter_name_warning), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }


    /**
     * The person's stored color is prefixed with "#" for parseColor. Stored values come from
     * Integer.toHexString of an ARGB int, so white (-1) becomes "ffffffff" and parses as
     * #ffffffff. Because the dialog doesn't dismiss on selection, every accepted pick writes to
     * the database and rebuilds the list.
     */
    private void pickColorForContact(String color, final Person person) {
        new SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.colori_gruppi_utenti)
                .setSelectedColor(Color.parseColor("#" + person.getColor()))
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean fromUser, int color) {
                        // Only callbacks with a true flag change anything, so the other callbacks
                        // leave the stored color untouched.
                        if (fromUser) {
                            // Stored in upper case, so 0xFFE51C23 is saved as "FFE51C23".
                            person.setColor(Integer.toHexString(color).toUpperCase());

                            chatDatabase.updateContact(person);
                            refreshUsersList();
                        }
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "dialog_demo_2");
    }

    /**
     * The picker always starts on the same fixed red. An accepted pick creates the member and
     * links it to the current chat only.
     */
    private void pickColorAndAddContact(final String name, String color) {
        new SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.colori_gruppi_utenti)
                .setSelectedColor(Color.parseColor("#ffe51c23"))
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean fromUser, int color) {
                        if (fromUser) {


                            // Unlike pickColorForContact, the hex is kept in lower case, so
                            // 0xFFE51C23 is stored as "ffe51c23".
                            Person newPerson = new Person(name, Integer.toHexString(color));
                            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(YeniSohbetEkle.this.getApplicationContext());

                            // The member is linked to the current chat id. If currentChat is null,
                            // the picked color and the name are silently dropped.
                            if (SharedState.currentChat != null) {
                                databaseHelper.insertContact(newPerson, new long[]{SharedState.currentChat.getId()});
                                refreshUsersList();
                            }

                        }
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "dialog_demo_2");
    }


    /**
     * Looks up every view the screen uses and wires the four status icons to onClick.
     */
    private void bindViews() {
        statusInput = (EditText) findViewById(R.id.edDurumYazısı);
        nameInput = (EditText) findViewById(R.id.ed_isim);
        profileImage = (ImageView) findViewById(R.id.img_profil_foto);
        saveButton = (Button) findViewById(R.id.btnKaydet);
        addMemberLayout = (RelativeLayout) findViewById(R.id.rl_add_new_member);
        backButton = (ImageButton) findViewById(R.id.yeni_sohbet_ekle_geri);


        onlineOffButton = (ImageButton) findViewById(R.id.img_cevrimici_off);
        onlineOnButton = (ImageButton) findViewById(R.id.img_cevrimici_on);
        typingOffButton = (ImageButton) findViewById(R.id.img_yazıyor_off);
        typingOnButton = (ImageButton) findViewById(R.id.img_yazıyor_on);


        backLayout = (RelativeLayout) findViewById(R.id.rl_sohbet_ekle_geri);
        groupChatLayout = (LinearLayout) findViewById(R.id.ll_group_chat);
        singleChatLayout = (LinearLayout) findViewById(R.id.ll_single_chat);

        usersList = (RecyclerView) findViewById(R.id.rvUsers);


        // All four icons are handled by the single switch in onClick.
        onlineOnButton.setOnClickListener(this);
        onlineOffButton.setOnClickListener(this);
        typingOffButton.setOnClickListener(this);
        typingOnButton.setOnClickListener(this);

        // createDefaultChat and the dialog callbacks use this helper, so it must be set before
        // either runs.
        chatDatabase = DatabaseHelper.getInstance(getApplicationContext());


    }

    /**
     * Only the group layout is made visible, and the single-chat layout keeps its visibility from
     * the XML.
     */
    private void setupGroupChat() {
        chatType = String.valueOf(ChatType.GROUP.getValue());
        nameInput.setText(getResources().getString(R.string.default_group_name));
        groupChatLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Inserts a chat row straight away so that members added before saving have a chat id to link
     * to. The row holds the default name, the sentinel photo and the initial status strings.
     */
    private void createDefaultChat() {
        ChatSession chat = new ChatSession();
        chat.setPhoto(imagePath);
        chat.setChatType(chatType);
        chat.setName("" + nameInput.getText().toString());
        chat.setOnlineStatus(onlineStatus);
        chat.setTyping(typingStatus);
        chat.setStatusText("" + statusInput.getText().toString().trim());
        chat.setRead("OKUNDU");
        chat.setChatDate("" + getString(R.string.today));


        // Nothing removes this row when the user leaves by going back, since onBackPressed only
        // navigates.
        chatDatabase.insertChat(chat); //create default chat

        // The current chat becomes the first row getAllChats returns, not a value taken from
        // insertChat. get(0) throws if that list is empty.
        SharedState.currentChat = chatDatabase.getAllChats().get(0);
    }

    /**
     * Mirrors setupGroupChat with the single-chat type, the default user name and the single-chat
     * layout.
     */
    private void setupSingleChat() {

        chatType = String.valueOf(ChatType.SINGLE.getValue());

        nameInput.setText(getResources().getString(R.string.default_user_name));
        singleChatLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A blank name shows a toast and saves nothing. Otherwise a fresh ChatSession with
     * currentChat's id is built and written through updateChat, so the placeholder row is
     * overwritten rather than duplicated.
     */
    private void saveNewChat() {

        // matches("") on the trimmed text is true only for an empty string, so a name made only of
        // spaces is rejected.
        if (nameInput.getText().toString().trim().matches("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.enter_name_warning), Toast.LENGTH_LONG).show();
        } else {

            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getApplicationContext());
            ChatSession newChat = new ChatSession();


            if (imagePath.toString().trim().equals("kayityok")) {
                newChat.setPhoto("" + Uri.parse("android.resource://" + getPackageName() + "/" + R.mipmap.profil_defauld));
            } else {
                newChat.setPhoto(imagePath);
            }
            // copy id and type from the current chat
            newChat.setId(SharedState.currentChat.getId());
            newChat.setChatType(SharedState.currentChat.getChatType());
            newChat.setName(nameInput.getText().toString());
            newChat.setOnlineStatus(onlineStatus);
            newChat.setTyping(typingStatus);
            newChat.setStatusText("" + statusInput.getText().toString().trim());
            newChat.setRead("OKUNDU");
            newChat.setChatDate("" + getString(R.string.today));

            databaseHelper.updateChat(newChat);
            // From here on, currentChat is this in-memory object rather than the row read back in
            // createDefaultChat.
            SharedState.currentChat = newChat;

            // The fields are cleared before navigating. This method does not finish the activity.
            statusInput.setText("");
            nameInput.setText("");

            startActivity(new Intent(YeniSohbetEkle.this, MainActivity.class));


        }
    }

    @Override
    public void onEditClicked(Person person) {
        // The color argument is the person's stored color, so the picker opened afterwards
        // preselects it.
        showEditNameDialog(person, person.getColor());
    }

    @Override
    public void onColorClicked(Person person) {
        pickColorForContact(person.getColor(), person);

    }

    @Override
    public void onDeleteClicked(Person person) {
        // The row is deleted by the person's id, and the list is then rebuilt from the database,
        // not edited in place.
        chatDatabase.deleteContact(person.getId());
        refreshUsersList();
    }


    /**
     * Each call builds a new layout manager and adapter from the database, so the list always
     * shows the current rows for currentChat's id. It throws if currentChat is null.
     */
    public void refreshUsersList() {

        // A new layout manager and adapter are made each time, so the earlier scroll position is
        // not kept.
        usersLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);


        DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
        // getContactsByChatId must return an ArrayList or the cast fails.
        ArrayList<Person> users = (ArrayList<Person>) db.getContactsByChatId(SharedState.currentChat.getId());

        usersAdapter = new UserEditAdapter(getApplicationContext(), users);
        usersAdapter.setListener(this);

        this.usersList.setLayoutManager(usersLayoutManager);
        // Setting a fixed size tells RecyclerView that content changes won't resize the list view
        // itself.
        this.usersList.setHasFixedSize(true);

        this.usersList.setAdapter(usersAdapter);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or an empty result leaves imagePath unchanged.
        if (requestCode == pickImageRequest && resultCode == RESULT_OK && data != null) {
            //bir fotoğraf seçilmiştir..
            Uri selectedImage = data.getData();
            // The DATA column holds the file path on disk, and that path is what gets stored.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Only the first row's DATA column is read. The resulting file path replaces the
            // sentinel, while the preview below loads from the content URI. No cursor, no row or
            // no file path keeps the previous choice.
            if (cursor == null) return;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picked = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picked == null) return;
            imagePath = picked;

            // The preview loads the content URI through Glide, with a half-size thumbnail loaded
            // first and a circle crop. The placeholder is shown until the image arrives.
            if (!imagePath.toString().trim().equals("kayityok"))
                Glide.with(getApplicationContext()).load(selectedImage).placeholder(R.mipmap.profil_defauld).centerCrop().thumbnail(0.5f).bitmapTransform(new Transformation[]{new CircleCropTransformation(getApplicationContext())}).diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
        }
    }

    @Override
    public void onBackPressed() {

        // MainActivity is started before super finishes this activity, so back always lands there
        // instead of on the previous screen.
        startActivity(new Intent(YeniSohbetEkle.this, MainActivity.class));


        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        // Tapping the visible icon of a pair shows its partner and sets the matching string. For
        // example, tapping the typing-off icon shows the typing-on icon and sets typingStatus to
        // the typing string. The values take effect only when saveNewChat runs.
        switch (v.getId()) {
            case R.id.img_yazıyor_on:
                typingStatus = "yazmıyor";
                typingOffButton.setVisibility(View.VISIBLE);
                typingOnButton.setVisibility(View.INVISIBLE);

                break;
            case R.id.img_yazıyor_off:
                typingStatus = "yazıyor...";
                typingOffButton.setVisibility(View.INVISIBLE);
                typingOnButton.setVisibility(View.VISIBLE);

                break;
            case R.id.img_cevrimici_off:
                onlineStatus = "çevrimiçi";
                onlineOnButton.setVisibility(View.VISIBLE);
                onlineOffButton.setVisibility(View.INVISIBLE);

                break;
            case R.id.img_cevrimici_on:
                onlineStatus = "çevrimdışı";
                onlineOnButton.setVisibility(View.INVISIBLE);
                onlineOffButton.setVisibility(View.VISIBLE);

                break;
        }
    }




        /**
         * The ad is torn down before the activity, and a null adView is skipped in this and the
         * two methods below.
         */
        @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // The ad pauses before super.onPause, and onResume resumes it after super.onResume, so it
        // is active only while the activity is.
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
