/*
 * A mouse-down handler that slides Toolbar2 in or out along the left edge of the room view. It
 * keeps 27 pixels of the 240-pixel panel showing when hidden. A worker thread posts three
 * positions to the UI thread, 100 ms apart. The shared flag NexoVision.visibleToolbar2 chooses the
 * direction and is flipped by the animation.
 */
package gui;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class Toolbar2Toggle implements MouseListener {

	public void mouseDoubleClick(MouseEvent e) {
		
	}

	public void mouseDown(MouseEvent e) {
		// Raising the toolbar above the room view's group keeps it visible over the room while it
		// slides.
		NexoVision.Toolbar2.moveAbove(RoomView.grp);
	    
		// Both points are converted to display coordinates and subtracted, giving the room view's
		// top-left corner relative to NexoVision.composite.
		final int x = RoomView.getComposite().toDisplay(0,0).x - NexoVision.composite.toDisplay(0,0).x ;
	    final int y = RoomView.getComposite().toDisplay(0,0).y - NexoVision.composite.toDisplay(0,0).y;
	    final int h = RoomView.getComposite().getBounds().height;
	    
	    if(NexoVision.visibleToolbar2){
	    		final int st = x;
	    		// Hiding runs the panel from x to x-213, with step -213/2 = -106 after Java
	    		// truncates toward zero. That gives the frames x, x-106, then x-213.
	    		final int end = x-240+27;
	    		final int step = (end-st)/2;
	    		new Thread(){
	    			public void run() {
	    				for(int steps=0;steps<2;steps++){
	    					final int frame = steps;
	    					NexoVision.display.asyncExec(new Runnable() {
	    						public void run() {
	    							// The panel sits 1 pixel inside the room view's top and
	    							// bottom, hence y+1 and h-2.
	    							NexoVision.Toolbar2.setBounds(st+frame*step, y+1, 240, h-2);
	    						}

	    					});
	    					try {
	    						sleep(100);
	    					} catch (InterruptedException e1) {
	    						e1.printStackTrace();
	    					}
	    				}
	    				NexoVision.display.asyncExec(new Runnable() {
	    					public void run() {
	    						NexoVision.Toolbar2.setBounds(end, y+1, 240, h-2);
	    						// The flag is cleared only after the last hiding frame, whereas
	    						// showing sets it as soon as its thread starts.
	    						NexoVision.visibleToolbar2=false;
	    					}

	    				});
	    			}
	    		}.start();
	    }
	    else{
	    	// Showing starts at the hidden x-213 with step 106, giving frames x-213, x-107, then x.
	    	final int st = x-240+27;
    		final int end = x;
    		final int step = (end-st)/2;
    		new Thread(){
    			public void run() {
    				NexoVision.visibleToolbar2=true;
    				for(int steps=0;steps<2;steps++){
    					final int frame = steps;
    					NexoVision.display.asyncExec(new Runnable() {
    						public void run() {
    							NexoVision.Toolbar2.setBounds(st+frame*step, y+1, 240, h-2);
    						}

    					});
    					try {
    						sleep(100);
    					} catch (InterruptedException e1) {
    						e1.printStackTrace();
    					}
    				}
    				NexoVision.display.asyncExec(new Runnable() {
    					public void run() {
    						NexoVision.Toolbar2.setBounds(end, y+1, 240, h-2);
    					}

    				});
    			}
    		}.start();
	    }
	    // This redraw runs at once, before any posted animation frame is applied.
	    NexoVision.Toolbar2.redraw();
	}

	public void mouseUp(MouseEvent e) {

	}
}
