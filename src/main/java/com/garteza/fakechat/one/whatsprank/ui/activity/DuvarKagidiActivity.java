/*
 * Lets the user choose the chat wallpaper, either the bundled default image or a photo from the
 * gallery. initViews reads the stored link into the static wallpaperPath, and loadWallpaper shows
 * it. A gallery pick only changes wallpaperPath and the preview. The Save and Default buttons
 * write to the database and then open MesajYazActivity. The text "defaultImage" is the marker for
 * the bundled image.
 */
package com.garteza.fakechat.one.whatsprank.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.adapter.AdConfigVerifier;
import com.garteza.fakechat.one.whatsprank.model.Wallpaper;
import com.garteza.fakechat.one.whatsprank.model.db.DatabaseHelper;
import com.garteza.fakechat.one.whatsprank.theme.ThemeHelper;

public class DuvarKagidiActivity extends AppCompatActivity implements View.OnClickListener{

    Toolbar toolbar;
    ImageView wallpaperView;
    Button defaultButton;
    Button saveButton;
    RelativeLayout backLayout;
    ImageButton backButton;
    DatabaseHelper store;
    AdConfigVerifier networkChecker;
    ImageButton indicatorButton;
    /**
     * Static, so the pending choice is shared by every instance of this screen; it holds either
     * the marker "defaultImage" or a file path.
     */
    private static String wallpaperPath;
    /**
     * Must match the code passed to startActivityForResult in onClick, or onActivityResult ignores
     * the picked image.
     */
    public static int pickImageRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duvar_kagidi);
        ThemeHelper.applyTheme(getWindow(), getResources());
        // Must run before loadWallpaper, which reads wallpaperPath, store and networkChecker set
        // in initViews.
        initViews();
        setSupportActionBar(toolbar);
        loadWallpaper();
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_duvar_kagidi);
        wallpaperView = (ImageView) findViewById(R.id.img_duvar_kagidi);
        defaultButton = (Button) findViewById(R.id.btnDefault);
        saveButton = (Button) findViewById(R.id.btnKaydet);
        backLayout = (RelativeLayout) findViewById(R.id.rl_duvar_kagidi_geri);
        backButton = (ImageButton) findViewById(R.id.duvar_kagidi_geri);
        indicatorButton = (ImageButton) findViewById(R.id.img_indicator);
        defaultButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        wallpaperView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        store = DatabaseHelper.getInstance(this);
        networkChecker = new AdConfigVerifier();
        // Assumes the database always returns a wallpaper row; a null row or link fails here.
        wallpaperPath = store.getWallPaper().getLink();
    }

    public void loadWallpaper() {
        // Shows either the bundled default wallpaper or the stored image
        if (wallpaperPath.toString().trim().equals("defaultImage")) {
            Glide.with(this).load(R.drawable.mesajyazbg).placeholder(R.drawable.mesajyazbg).centerCrop().crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(wallpaperView);
        } else {
            // Reads the link from the database again; right after initViews this equals
            // wallpaperPath.
            Glide.with(this).load(store.getWallPaper().getLink()).placeholder(R.drawable.mesajyazbg).centerCrop().crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(wallpaperView);
        }
        // When the config check fails, the indicator button is painted blue.
        if (!networkChecker.isConfigValid(getApplicationContext())) {
            indicatorButton.setBackgroundColor(Color.BLUE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (RESULT_CANCELED) or an empty result leaves the current choice
        // unchanged.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Looks up the file path behind the content URI through the MediaStore DATA column.
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null) return;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            // The preview updates and the path is kept only when a file path was found; otherwise
            // (no cursor, no row or no path) the previous choice stays.
            if (picturePath != null) {
                // The preview loads from the URI, while the path from the cursor is what Save
                // later stores.
                Glide.with(this).load(uri).placeholder(R.drawable.mesajyazbg).centerCrop().thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(wallpaperView);
                // Kept only in memory; nothing is stored until Save is tapped.
                wallpaperPath = picturePath;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fetched on every click, so Default and Save update the current stored row.
        Wallpaper wallpaper = store.getWallPaper();
        switch (v.getId()) {
            case R.id.rl_duvar_kagidi_geri:
                onBackPressed();
                break;
            case R.id.duvar_kagidi_geri:
                onBackPressed();
                break;
            case R.id.img_duvar_kagidi:
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, pickImageRequestCode);
                break;
            case R.id.btnDefault:
                // The marker makes loadWallpaper show the bundled drawable next time.
                wallpaper.setLink("defaultImage");
                store.updateWallPaper(wallpaper);
                startActivity(new Intent(this, MesajYazActivity.class));
                break;
            case R.id.btnKaydet:
                // If no image was picked, this stores the link that was loaded in initViews again.
                wallpaper.setLink(wallpaperPath);
                store.updateWallPaper(wallpaper);
                startActivity(new Intent(this, MesajYazActivity.class));
                break;
        }
    }


}
