/*
 * Shows a splash screen and a loading bar on a background thread until the game reports it is
 * ready, then hands over to the next screen. The constructor loads the images and starts the
 * thread. run first repaints a white screen with the logo for 60 frames of 35 ms, then sets loaded
 * so that paint switches to the background and the bar. The bar's filled width grows toward
 * targetWidth, which other code raises through addProgress.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// splash screen with a loading bar
class SplashCanvas extends Canvas implements Runnable {
    private MagicBall game;
    private Image background = null;
    Image logo;
    boolean loaded;
    int frameCount;
    Thread loaderThread = new Thread(this);
    int loadedWidth = 0, spare = 0, targetWidth = 0, screenWidth = 240, screenHeight = 400;
    public void addProgress(int inc)  {
        // screenWidth / 50 is 4 in integer arithmetic, so each unit adds 4 pixels and 60 units
        // reach the full 240-pixel width.
        targetWidth += screenWidth / 50 * inc;
    }
    public SplashCanvas(MagicBall magicBall) {
        this.game=magicBall;
    	setFullScreenMode(true);
     	try {
            background = Image.createImage("/Front.jpg");
            logo = Image.createImage("/hungama.png");
        } catch(IOException ioe) { }
        loaderThread.start();
    }
    // Shows the logo, then advances the loading bar until the game is ready.
    public void run() {
    	Thread thisThread = Thread.currentThread();
        // Setting loaderThread to null after the handover makes this check fail and ends the
        // thread.
        while (thisThread == loaderThread) {
            if ( frameCount < 60) {
            	loaded = false;
                try {
                    Thread.sleep(35);
                } catch (Exception exception) { }
                frameCount++ ;
                repaint();
            } else {
            	loaded = true;
                // At least 60 ticks of 60 ms pass here even if the game is already ready. Each
                // tick grows the bar by 4 pixels, but only while the bar stays within targetWidth.
                for (int i = 0; i <= 59; i++) {
                    if (loadedWidth+screenWidth/50 <= targetWidth ) {
                        loadedWidth+=screenWidth/50;
                        repaint();
                    }
                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException ioe) {
                    } catch (Exception exception) { }
                }
                // Keeps advancing until the game is both initialized and gameScreenReady is set.
                while (!game.initialized || !game.gameScreenReady) {
                    if (loadedWidth+screenWidth/50 <= targetWidth ) {
                        loadedWidth += screenWidth/50;
                        repaint();
                    }
                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException ioe) {
                    } catch (Exception exception) { }
                }
                    game.showScreen(1);
                    background = null;
                    loaderThread = null;
                }
        }
    }
    // Paint the loading screen
    public void paint(Graphics g) {
    	 if (loaded == false) {
            g.setColor(255,255,255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(logo, getWidth()/2,getHeight()/2, Graphics.HCENTER| Graphics.VCENTER );
        } else {
            // playSound(1) is called on each repaint once loaded is set.
            game.playSound(1);
            if (background!=null)  {
                g.drawImage(background, 0, -5, Graphics.LEFT|Graphics.TOP );
            }
            g.setColor(0x005c87f8);
            g.fillRect(0, screenHeight - 10, screenWidth, 10);
            g.setColor(0x00030D81);
            g.fillRect(0, screenHeight - 10, loadedWidth, 10);
            g.setColor(0x00FFFFFF);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            TextRenderer.drawAligned(g, "Loading...",screenWidth/2, screenHeight - 30, Graphics.TOP | Graphics.HCENTER ,0);
        }
    }
}
