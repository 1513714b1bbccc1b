/*
 * Holds one menu item's label and icon, tied to its owning MenuScreen.
 */
import javax.microedition.lcdui.Image;

class MenuEntry {
	public String label;
	public Image icon;
	final MenuScreen owner;

	MenuEntry(MenuScreen menuscreen) {
		owner = menuscreen;
	}

}
