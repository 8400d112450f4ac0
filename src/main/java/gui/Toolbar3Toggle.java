/*
 * A mouse-down handler that slides the 240-by-56 Toolbar3 in or out along the room view's right
 * edge. It keeps 27 pixels showing when hidden. A worker thread posts three horizontal positions
 * to the UI thread, 100 ms apart. The shared flag NexoVision.visibleToolbar3 picks the direction.
 */
package gui;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class Toolbar3Toggle implements MouseListener {

	public void mouseDoubleClick(MouseEvent e) {
		
	}

	public void mouseDown(MouseEvent e) {
		NexoVision.Toolbar3.moveAbove(NexoVision.Toolbar);
	   
	    // x is the room view's right edge relative to NexoVision.composite, found from display
	    // coordinates plus the room view's width.
	    final int x = RoomView.getComposite().toDisplay(0, 0).x + RoomView.getComposite().getBounds().width - NexoVision.composite.toDisplay(0, 0).x;
	    final int y = RoomView.getComposite().toDisplay(0, 0).y - NexoVision.composite.toDisplay(0, 0).y;
	    // With h set 4 pixels below the composite height, placing the toolbar at h-56 puts its
	    // 56-pixel bottom edge 4 pixels above the composite's bottom.
	    final int h = NexoVision.composite.getBounds().height-4;
	    
	    if(NexoVision.visibleToolbar3){
    		// Hiding moves from x-240 to x-27 with step 213/2 = 106, giving the frames x-240,
    		// x-134, then x-27.
    		final int st = x-240;
    		final int end = x-27;
    		final int step = (end-st)/2;
    		new Thread(){
    			public void run() {
    				for(int steps=0;steps<2;steps++){
    					final int frame = steps;
    					NexoVision.display.asyncExec(new Runnable() {
    						public void run() {
    							NexoVision.Toolbar3.setBounds(st+frame*step, h-56, 240, 56);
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
    						NexoVision.Toolbar3.setBounds(end, h-56, 240, 56);
    						// Cleared only on the final frame, while showing sets the flag as soon
    						// as its thread starts.
    						NexoVision.visibleToolbar3=false;
    					}

    				});
    			}
    		}.start();
	    }
	    else {
	    	// Showing moves back with step -106, giving the frames x-27, x-133, then x-240.
	    	final int st = x-27;
    		final int end = x-240;
    		final int step = (end-st)/2;
    		new Thread(){
    			public void run() {
    				NexoVision.visibleToolbar3=true;
    				for(int steps=0;steps<2;steps++){
    					final int frame = steps;
    					NexoVision.display.asyncExec(new Runnable() {
    						public void run() {
    							NexoVision.Toolbar3.setBounds(st+frame*step, h-56, 240, 56);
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
    						NexoVision.Toolbar3.setBounds(end, h-56, 240, 56);
    					}

    				});
    			}
    		}.start();
	    }
	    
	    NexoVision.Toolbar3.redraw();
	}

	public void mouseUp(MouseEvent e) {

	}
}
