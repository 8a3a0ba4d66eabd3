/*
 * Checks the wallpaper screen's two exits, both of which return to the chat screen. Saving a
 * picked image stores a link ending in picked<colour>.png, and the default button puts the link
 * back to defaultImage. AppTestBase helpers seed and open the chat, follow launched activities and
 * answer the image picks.
 */
package com.garteza.fakechat.one.whatsprank;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.garteza.fakechat.one.whatsprank.ui.activity.DuvarKagidiActivity;
import com.garteza.fakechat.one.whatsprank.ui.activity.MesajYazActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WallpaperTest extends AppTestBase {

    @Test
    public void pickedWallpaperIsSavedAndDefaultRestoresTheBundledOne() throws Exception {
        chat("Pal", "OKUNDU");
        MesajYazActivity conversation = openChat("Pal");
        // A fresh chat starts with the defaultImage link, so the later check proves the save
        // changed it.
        assertEquals("defaultImage", db.getWallPaper().getLink());
        conversation.findViewById(R.id.icon_options_menu).performClick();
        DuvarKagidiActivity wallpaper = (DuvarKagidiActivity) follow(conversation);
        assertEquals(Color.BLUE, ((ColorDrawable) wallpaper.findViewById(R.id.img_indicator).getBackground()).getColor());

        wallpaper.findViewById(R.id.img_duvar_kagidi).performClick();
        pickImage(wallpaper, Color.YELLOW);
        wallpaper.findViewById(R.id.img_duvar_kagidi).performClick();
        // The second pick gets an image that is gone; the check below shows the yellow pick is the
        // one saved.
        pickGoneImage(wallpaper);
        tap("SAVE");
        // Color.YELLOW is 0xFFFFFF00, which is -256 as an int, so the link must end in
        // picked-256.png.
        assertTrue(db.getWallPaper().getLink().endsWith("picked" + Color.YELLOW + ".png"));
        assertEquals(".ui.activity.MesajYazActivity", nextScreen(wallpaper));

        wallpaper.findViewById(R.id.btnDefault).performClick();
        assertEquals("defaultImage", db.getWallPaper().getLink());
        assertEquals(".ui.activity.MesajYazActivity", nextScreen(wallpaper));
    }
}
