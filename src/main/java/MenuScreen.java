/*
 * Draws a scrolling, selectable list of text labels on a full-screen canvas and reports choices to
 * a CommandListener as soft-key commands. Labels are appended into a fixed array. The up and down
 * keys move selectedIndex with wraparound, and adjustWindow keeps the selection inside the
 * inclusive range windowStart..windowEnd that paint renders through TextRenderer. Touches in fixed
 * pixel regions set the selection and replay the left soft key through keyPressed. magicBall
 * supplies shared flags: previousGameExists chooses the touch layout, and soundMuted makes fire
 * and the left soft key set exitRequested and send the right command.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class MenuScreen extends Canvas {
	public int screenWidth=240;
	public int screenHeight=400;
	/**
	 * items is sized from maxItems when the object is built, so append can take at most 20 labels.
	 */
	public int maxItems=20;  
	/**
	 * These sizes are computed once, in field order, from the default 240 by 400 screen: listTop
	 * 80, leftMargin 34, rowSpacing 19. Later changes to screenWidth or screenHeight do not update
	 * them.
	 */
	public int listTop=screenHeight/5;
    public int leftMargin=screenWidth/7;
    public int rowSpacing=screenHeight/21;
    CommandListener listener;
    MagicBall magicBall;
    String title;
    Image background;
    Image cursorImage;
    int itemCount = 0;
    int selectedIndex=0;
    int anchor=Graphics.TOP|Graphics.LEFT;
    MenuEntry[] items = new MenuEntry[maxItems];
    /**
     * Inclusive indices of the rows that paint draws; append and adjustWindow keep them inside
     * 0..itemCount-1.
     */
    int windowStart=0, windowEnd=0;
    Command leftCommand, rightCommand;
    Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    int fontHeight = boldFont.getHeight();
    /**
     * Counts the rows that fit below listTop; for example, a font height of 13 gives 320 / 32 = 10
     * rows.
     */
    int visibleRows=(screenHeight-listTop)/(fontHeight+rowSpacing);
    
    /**
     * Moves the window just enough to contain selectedIndex. Selecting row 13 with a 10-row window
     * over 0..9 makes it 4..13, and selecting a row above the window makes that row the first. If
     * the selection is already inside but the window is short after a removal, the start is pulled
     * back one row. The final clamps keep both ends within the list.
     */
    private void adjustWindow(){
    	if (selectedIndex < windowStart){
    		windowStart = selectedIndex ;
    		windowEnd = windowStart + visibleRows - 1;
    	} else if (selectedIndex > windowEnd){
    		windowEnd = selectedIndex ;
    		windowStart = windowEnd - visibleRows + 1 ;
    	} else if ((windowEnd - windowStart) <  visibleRows - 1){
    		windowStart-- ;
    	}

    	if (windowEnd >= itemCount){
    		windowEnd = itemCount - 1;
    	}
    	if (windowStart < 0){
    		windowStart = 0 ;
    	}
    }
    // Support for screen touch for Phones which support touch panel.
	public void pointerPressed(int px, int py){
		// The bottom-left corner maps to the left soft key and a bottom-right strip to the right
		// one. Both areas lie below every menu row tested next, so one press triggers at most one
		// action.
		if((px>0 && px<45) && (py>screenHeight-40 && py<screenHeight)){
			this.keyPressed(-6);
		}else if((px>200 && px<238) && (py>screenHeight-20 && py<screenHeight)){
			this.keyPressed(-7);
		}
		// Two layouts of menu rows are hit-tested depending on previousGameExists; each hit sets the
		// selection and then fires the left soft key to act on it.
		if(magicBall.previousGameExists){
			System.out.println(" com in this condtion");
			if((px>60 && px<140) && (py>125 && py<145)){
				selectedIndex=0;
				this.keyPressed(-6);
			}else if((px>75 && px<160) && (py>160 && py<178)){
				selectedIndex=1;
				this.keyPressed(-6);
			}else if((px>75 && px<130) && (py>195 && py<215)){
				selectedIndex=2;
				this.keyPressed(-6);
			}else if((px>75 && px<115) && (py>233 && py<248)){
				selectedIndex=3;
				this.keyPressed(-6);
			}else if((px>75 && px<145) && (py>266 && py<285)){
				selectedIndex=4;
				this.keyPressed(-6);
			}
		}
	  else
	  {
		System.out.println(" co in else condtion");
			if((px>60 && px<158) && (py>127 && py<145)){
				selectedIndex=0;
				this.keyPressed(-6);
			}else if((px>75 && px<130) && (py>165 && py<180)){
				selectedIndex=1;
				this.keyPressed(-6);
			}else if((px>75 && px<110) && (py>195 && py<215)){
				selectedIndex=2;
				this.keyPressed(-6);
			}else if((px>75 && px<140) && (py>235 && py<250)){
				selectedIndex=3;
				this.keyPressed(-6);
			}else if((px>75 && px<160) && (py>252 && py<272)){
				selectedIndex=4;
				this.keyPressed(-6);
			}
		}
	}

    public void keyPressed(int keyCode){
    	// Game actions are checked first and the raw key code second, so each press goes through
    	// both switches.
    	int gameAction = getGameAction(keyCode);
        // Navigate
        switch (gameAction) {
        case Canvas.UP:
        	if (itemCount > 0) {
        		// Adding itemCount before the second modulo keeps the result non-negative, because
        		// Java's % keeps the sign of its left operand. With 5 items, (-1 % 5 + 5) % 5 = 4,
        		// which wraps from the first row to the last.
        		selectedIndex = (((selectedIndex - 1) % itemCount) + itemCount) % itemCount;
        		adjustWindow();
        		repaint();
        	}
        	break;
        case Canvas.DOWN:
        	if (itemCount > 0) {
        		selectedIndex = (selectedIndex + 1) % itemCount;
        		adjustWindow();
        		repaint();
        	}
        	break; 
        // While magicBall.soundMuted is set, fire sets exitRequested and sends the right command
        // instead of selecting the highlighted row.
        case Canvas.FIRE:
			if(magicBall.soundMuted){
				magicBall.exitRequested=true;
				if (rightCommand != null){
					listener.commandAction(rightCommand,this);
				}
			}else{
				listener.commandAction(List.SELECT_COMMAND,this);
			}
			break;
        }
        // Soft keys: -7 is the right one, -6 the left one
        switch (keyCode) {
        case -7:
			if (rightCommand != null){
				listener.commandAction(rightCommand,this);
			}
			repaint();
			break;
		// The left soft key follows the same muted rule as fire; otherwise it sends leftCommand.
		case -6:
			if(magicBall.soundMuted){
				magicBall.exitRequested=true;
				if (rightCommand != null){
					listener.commandAction(rightCommand,this);
				}
			}else if (leftCommand != null){
				listener.commandAction(leftCommand,this);
			}
			repaint();
			break;
        }
    }
    
    public MenuScreen(CommandListener cl,String title,Image BackImage,Image cursorImage,MagicBall gameInstance){
    	listener = cl;
    	magicBall=gameInstance;
        setFullScreenMode(true);
        this.title = title;
        try {
			this.background= BackImage;
			this.cursorImage=cursorImage;
		} catch (Exception e) {
		}
    }
    
    public void paint(Graphics g){
		int itemNo=0;
		g.setFont(boldFont);
    	g.setColor(0x00000000);
    	if(background!=null){
    		g.drawImage(background, 0, 0, anchor);	
    	}   
    	if(this.title!=null){
    		// Centers the title using boldFont's width. Anchor 0 makes drawAligned apply no
    		// offset, and style 1 selects the second strip image.
    		TextRenderer.drawAligned(g, this.title, (screenWidth-g.getFont().stringWidth(this.title))/2+1,2 , 0, 1);	
    	}   
    	if(itemCount>0){
    		// itemNo counts rows from zero within the window, so the first visible row is always
    		// at y = listTop + 50 = 130, whatever windowStart is.
    		for (int i =windowStart;i<=windowEnd;i++){
    			if(selectedIndex==i){
    				if(cursorImage!=null){
    					// The cursor image ends 5 pixels left of x 79 (leftMargin + 45), just
    					// before the label at leftMargin + 50 = 84. The selected label uses style
    					// 1 and the other rows style 0.
    					g.drawImage(cursorImage,leftMargin-cursorImage.getWidth()-5+45,listTop+50+itemNo*(fontHeight+rowSpacing),anchor);	
    				}
    				TextRenderer.drawAligned(g, items[i].label, leftMargin+50,listTop+50+itemNo*(fontHeight+rowSpacing),anchor,1);		
    			}else{
    				TextRenderer.drawAligned(g, items[i].label, leftMargin+50,listTop+50+itemNo*(fontHeight+rowSpacing),anchor,0);
    			}
    			itemNo++;
    		}	
    		
    	}else{
    		g.setColor(0x00000000);	
    		g.drawString("No Data",(screenWidth-g.getFont().stringWidth("No Data"))/2+1,listTop,anchor);	
    	}
    	g.setColor(0x00000000);
    	if (leftCommand!=null){
    		TextRenderer.drawAligned(g,leftCommand.getLabel(), 1, this.screenHeight-fontHeight+5,Graphics.TOP|Graphics.LEFT,1);
    	}
    	if (rightCommand!=null){
    		// Right-aligns the label by subtracting its TextRenderer width from the screen width.
    		TextRenderer.drawAligned(g,rightCommand.getLabel(), this.screenWidth-TextRenderer.stringWidth(rightCommand.getLabel()), this.screenHeight-fontHeight+5,Graphics.TOP|Graphics.LEFT,1);
    	}
    }
    
    public void removeCommand(Command cmd){
    	// Matches by reference, so only the exact Command object set earlier is cleared.
    	if (cmd == leftCommand){
    		leftCommand = null;
    	} else if (cmd == rightCommand){
    		rightCommand = null;
    	}
    }
    

    public void setCommand(Command cmd,int index){
    	if (index==0){
    		leftCommand = cmd;
    	} else{
    		rightCommand = cmd;
    	}
    }
    
    public void setCommandListener(CommandListener listener) {
	}
    
    public void append(String item, Image icon) {
		// The icon argument is not stored; only the label is kept.
		items[itemCount] = new MenuEntry(this);
		items[itemCount].label = item ;
		itemCount++;
		// The window grows by one row per append until it holds visibleRows rows or reaches the
		// last item.
		if (((windowEnd - windowStart) <  visibleRows - 1) &&
				(windowEnd < itemCount-1)){
			windowEnd++;
		}
	}
    
    public void setTitle(String newTitle){
		title = newTitle ;
	}

    public int getSelectedIndex(){
    	return selectedIndex ;
    }

    public void setSelectedIndex(int index, boolean Scroll){
    	// Only the index changes. The window is not moved, so the row may stay off screen until
    	// the next navigation key calls adjustWindow.
    	selectedIndex = index;
    }
   
    public int size(){
    	return itemCount ;
    }
   
    public void removeItem(int index){
    	if (index < itemCount && itemCount > 0){
    		items[index].icon = null ;

    		// Entries after index shift down by one, and the freed last slot is cleared.
    		for (int i = index; i < itemCount - 1;i++) items[i] = items[i+1];
    			items[itemCount - 1] = null;

    			itemCount--;
    			// When the removed row was the selected last row at the window's end, the
    			// selection steps up one, and adjustWindow then clamps windowEnd to the new last
    			// index. For example, removing row 4 of 5 while it is selected leaves the
    			// selection at 3.
    			if (selectedIndex >= itemCount && selectedIndex != 0){
    				if (windowEnd == selectedIndex){
    					selectedIndex--;
    				}
    			}
    			adjustWindow();
    			repaint();
    	}
    }
  
}
