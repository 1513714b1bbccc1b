/*
 * Draws text from bitmap glyph strips instead of device fonts. loadStrips must run before any
 * drawing: it turns the per-character widths into running x offsets within a strip and loads two
 * strip images, one per style. drawChar clips to a single glyph cell and draws the whole strip
 * shifted left so only that glyph shows. drawString advances x by each glyph's width, and
 * drawAligned first converts a Graphics anchor into x and y offsets. All state is static and
 * shared by every caller.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextRenderer {
    static byte charWidths[] = new byte[] {4, 6, 7, 8, 9, 10, 3, 4, 4, 6, 9,
                                           3, 5, 3, 5, 8, 5, 8, 8, 8, 8, 8, 8, 8, 8,
                                           3, 3, 8, 8, 8, 9, 16, 10, 9, 9, 9, 8, 8, 10,
                                           9, 3, 8, 9, 8, 12, 9, 10, 8, 10, 10,
                                           8, 9, 9, 10, 13, 9, 9, 9, 5, 5, 5, 7,
                                           9, 4, 8, 8, 7, 8, 8, 6, 8, 8, 3, 5, 7, 3,
                                           11, 8, 8, 8, 8, 6, 7, 6, 8, 8, 12, 7, 8, 6, 6, 2, 6, 8
    };
    static int lineHeight = 14; // strip's character height
    static short[] charOffsets;
    static Image[] strips;
    static int spaceWidth = 4;
    static int tabWidth =  spaceWidth * 2;
    static int fontWeight = Font.STYLE_BOLD, fontStyle = Font.STYLE_BOLD,
                   fontIndex = Font.FACE_SYSTEM;
    public static void loadStrips() {
        // charOffsets[i] is the sum of the widths before glyph i; for example, charOffsets[2] =
        // charWidths[0] + charWidths[1].
        charOffsets = new short[charWidths.length];
        for (int i = 1; i < charWidths.length; i++)
            charOffsets[i] = (short) (charOffsets[i-1] + charWidths[i-1]);
        try {
            strips = new Image[2];
            strips[0] = Image.createImage("/strip_14.png");
            strips[1] = Image.createImage("/strip_14red.png");
        } catch (Exception exception) { }
    }
    static int getLineHeight() {
        return lineHeight;
    }
    static int charWidth (char ch) {
        // Characters 33 to 126 index the width table at ch - 33, and space and tab use fixed
        // widths. Any other character has zero width, so it is skipped without advancing x.
        if (ch > 32 && ch < 127)
            return charWidths[ch-33];
        else if (ch == 32)
            return spaceWidth;
        else if (ch == 9)
            return tabWidth;
        else
            return 0;
    }
    static int stringWidth(String str) {
        int w = 0;
        int str_len = str.length();
        for (int i = 0; i < str_len; i++) {
            char ch = str.charAt(i);
            w += charWidth(ch);
        }
        return w;
    }
    static void drawAligned(Graphics g, String s, int x, int y, int anchor,int style) {
        int anchorHor = 0;
        int anchorVer = 0;
        if ((anchor & Graphics.LEFT) != 0) {
            anchorHor = 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            anchorHor = 2;
        } else if ((anchor & Graphics.HCENTER) != 0){
            anchorHor = 3;
        }
        if ((anchor & Graphics.TOP) != 0) {
            anchorVer = 1 ;
        } else if ((anchor & Graphics.BOTTOM) != 0){
            anchorVer = 2;
        } else if ((anchor & Graphics.VCENTER) != 0){
            anchorVer = 3;
        }
        // Anchor 0 or TOP|LEFT leaves the point as given. RIGHT subtracts the full width and
        // HCENTER half of it, so a 60-pixel string centered at x 120 starts at 90.
        switch(anchorHor) {
        case 1:
            break;
        case 2:
            x -= stringWidth(s);
            break;
        case 3:
            x -= stringWidth(s) / 2;
            break;
        }
        switch(anchorVer) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            // BOTTOM lifts the text by the 14-pixel line height, and VCENTER by 7.
            y -= getLineHeight();
            break;
        case 3:
            y -= getLineHeight() / 2;
            break;
        }
        drawString(g, s, x, y,style);
    }
    public static void drawString(Graphics g, String s, int x, int y,int style) {
        int next_x = x;
        int str_len = s.length();
        for (int i = 0; i < str_len; i++) {
            char ch = s.charAt(i);
            int w = drawChar(g, ch, next_x, y,style);
            next_x += w;
        }
       // drawChar leaves the clip set to the last glyph's cell, so the full 240 by 400 clip is
       // restored for later drawing.
       g.setClip(0,0,240, 400);
    } 
    static int drawChar(Graphics g, char ch, int x, int y,int style) {
        if (ch > 32 && ch < 127) {
            // Shifting the strip left by the glyph's offset puts that glyph at x, and the clip
            // hides its neighbours. Style 1 uses the second strip; any other style uses the first.
            g.setClip(x, y, charWidths[ch-33], lineHeight);
            switch (style) {
            case 0:
                g.drawImage(strips[0], x - charOffsets[ch-33], y, Graphics.TOP  | Graphics.LEFT );
                break;
            case 1:
                g.drawImage(strips[1], x - charOffsets[ch-33], y, Graphics.TOP  | Graphics.LEFT);
                break;
            default:
                g.drawImage(strips[0], x - charOffsets[ch-33], y, Graphics.TOP  | Graphics.LEFT);
            }       
            return charWidths[ch-33];
        } else {
            return charWidth(ch);
        }
    }
}
