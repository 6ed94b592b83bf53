package com.raltavel.RSL.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.raltavel.RSL.AppUtils;
import com.raltavel.RSL.GraphicsUtils;
import com.raltavel.RSL.Layout;
import com.raltavel.RSL.TouchRegion;
import com.raltavel.util.MovingAverage;
import com.raltavel.util.Sorting;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Lays items end to end along one axis and scrolls them by drag and fling. The drawn offset is
 * scrollOffset plus scrollDelta. scrollOffset is where the list comes to rest, and scrollDelta is
 * the remainder that update() shrinks toward zero.
 */
public class ScrollList extends Widget implements TouchRegion.EventListener
{
public static final int MIN_VELOCITY_DP=10;
public static float minVelocity;
public static float maxVelocity;
public static final int MAX_VELOCITY_DP=150;
public static final int STATE_IDLE=0;
public static final int STATE_DRAGGING=1;
public static final int STATE_FLINGING=2;
public static final int ORIENTATION_HORIZONTAL=0;
public static final int ORIENTATION_VERTICAL=1;
MovingAverage velocityX;
MovingAverage velocityY;
Border trackStyle=new Border(Color.rgb(150, 150, 150),255,Color.rgb(25,25,25),255,1,3,0);
Border scrollbarStyle=new Border(Color.rgb(200,200,200),255,Color.rgb(50,50,50),255,1,3,0);
/**
 * Offsets count down from the start. getMaxOffset() is the start position and getMinOffset() is
 * the end, so scrolling toward later items makes the offset more negative.
 */
Point scrollOffset=new Point(0,0);
Point scrollDelta=new Point(0,0);
Point origin=new Point(0,0);
protected ArrayList<ListItem> items=new ArrayList<ListItem>();
public int selectedIndex;
TouchRegion gestureDetector;
public int orientation=ORIENTATION_HORIZONTAL;
private int scrollbarSize=10;
private int scrollbarPadding=1;
private int contentPadding=0;
private int itemPadding=0;
private int itemSpacing=0;
private boolean snapToItem=true;
private boolean drawScrollbar=true;
private int maxItems=-1;	
Point touchPoint=new Point(0,0);
int touchSlop=10;
int touchState=STATE_DRAGGING;
/**
 * Remove item at specified index
 *
 * @param	itemIndex	Remove item at index specified
 */
public void removeItem(int itemIndex)
{
	// Taken before removal so the branch below can tell whether this removal is what made the list
	// stop scrolling.
	boolean wasScrollable=isScrollable();
	
	// Remove item 
	items.remove(itemIndex);
	// Keeps the same item selected when an earlier item is removed.
	if (itemIndex<selectedIndex)
	{
		selectedIndex--;
	}
	
	// Move item positions up
	updateItemPositions(itemIndex);

	// If selected item index is out of range, select the last item
	if (getCurrentIndex()>=getItemCount())
	{
		// On an empty list this passes -1, which scrollToIndex ignores.
		scrollToIndex(getItemCount()-1);
	}
	
	// Once everything fits, the list rests at the start. While it is still scrollable, the offset
	// is pulled back to the end bound so a removal never leaves empty space past the last item.
	if (wasScrollable && !isScrollable())
	{
		if (orientation==ORIENTATION_HORIZONTAL)
		{
			scrollOffset.x=getMaxOffset();
		}
		else
		{
			scrollOffset.y=getMaxOffset();
		}
	}
	else
	if (isScrollable())
	{
		if (orientation==ORIENTATION_HORIZONTAL && scrollOffset.x<getMinOffset())
		{
			scrollOffset.x=getMinOffset();
		}
		else
		if (orientation==ORIENTATION_VERTICAL && scrollOffset.y<getMinOffset())
		{
			scrollOffset.y=getMinOffset();
		}
	}
}
/**
 * Remove all items from list
 */
public void clearItems()
{
	// Always removes the front item, so each removal goes through the same index and offset
	// adjustments. The count is read once, before any removal.
	for (int i=getItemCount()-1;i>=0;i--)
	{
		removeItem(0);
	}
}
public int getScrollbarSize()
{
	return scrollbarSize;
}
/**
 * Append an item to the end of the list
 * 
 * @param	item		Item to append
 * @param	itemSize	Size of the item along the list's orientation
 */
public void addItem(ListItem item, int itemSize)
{
	insertItem(item,itemSize,getItemCount());
}
public void insertItem(ListItem item, int itemSize,int itemIndex)
{
   // When maxItems is set and reached, the first item is dropped to make room. -1 means no limit.
   if (getMaxItems() != -1 && (getItemCount() >= getMaxItems()))
   {
	   // Read before the removal, since removing changes both the end bound and whether the list
	   // scrolls.
	   boolean atEnd=(orientation==ORIENTATION_HORIZONTAL)?!isXNotAtEnd():!isYNotAtEnd();
	   boolean wasScrollable=isScrollable();
	   // Save size of the removed first item for later when scrolling from the end.
	   int offset=(orientation==ORIENTATION_HORIZONTAL)?items.get(0).bounds.getWidth():items.get(0).bounds.getHeight();
	   
	   removeItem(0);
	   
	   // Check if list was just filled
	   if (atEnd || (!wasScrollable && isScrollable()))
	   {
		   if (orientation==ORIENTATION_HORIZONTAL)
		   {
			   scrollToEndX();
		   }
		   else
		   {
			   scrollToEndY();
		   }
	   }
	   else
	   {
		   if (orientation==ORIENTATION_HORIZONTAL)
		   {
			   // The remaining items shift back by the removed item's length plus spacing, so the
			   // offset moves the same way to keep the view still. Example: removed width 100,
			   // spacing 4 and offset -300 give -196, capped at the start bound.
			   scrollOffset.x=Math.min(offset+scrollOffset.x+itemSpacing,getMaxOffset());
		   }
		   else
		   {
			   scrollOffset.y=Math.min(offset+scrollOffset.y+itemSpacing,getMaxOffset());
		   }
	   }
	   // The list is one shorter now, so an index at the old end becomes the new end.
	   if (itemIndex>=getItemCount())
	   {
		   itemIndex--;
	   }
   }   
	
	// Items sit edge to edge plus itemSpacing along the list axis, and at 0 across it.
	int newItemLeft=0;
	int newItemTop=0;
	
	if (itemIndex==0)
	{
		newItemLeft=0;
		newItemTop=0;
	}
	else
	{
		TouchRegion lastItem=items.get(itemIndex-1).bounds;
		newItemLeft=(orientation==ORIENTATION_HORIZONTAL)?lastItem.getTouchRect().right+itemSpacing:0;
		newItemTop=(orientation==ORIENTATION_HORIZONTAL)?0:lastItem.getTouchRect().bottom+itemSpacing;
	}
	// Create item bounds 
	Rect r=Layout.alignRect(0,0,getContentWidth(),getContentHeight(),
			(orientation==ORIENTATION_HORIZONTAL)?itemSize:getContentWidth()-getScrollbarSize(),
			(orientation==ORIENTATION_HORIZONTAL)?getContentHeight()-getScrollbarSize():itemSize,
			5,newItemLeft,newItemTop);
					
	TouchRegion bounds=new TouchRegion(r,getContentRect());	
	item.bounds=bounds;
	
	// Insert item into list array
	items.add(itemIndex,item);
	// Only this item's index is set here; updateItemPositions renumbers and moves everything after
	// it.
	item.index=itemIndex;
	
	
	item.onMove(bounds.getWidth(),bounds.getHeight());
	
	// Update positions of subsequent list items
	updateItemPositions(itemIndex+1);
}
/**
 * Event handler called when an item is inserted into the list.
 * 
 * @param	item		Item instance being inserted
 * @param	index		Index where item will be inserted
 */
public void onItemInserted(ListItem item, int index)
{
}
/**
 * Sort the list items with the given comparator, then renumber and reposition them.
 * 
 * @param	comparator	Comparator used to order the items
 */
public void sortItems(Comparator comparator)
{
	// The order can change anywhere, so positions are rebuilt from the first item.
	Sorting.sort(items,comparator);
	for (int i=0;i<getItemCount();i++)
	{
		getItem(i).index=i;
	}
	updateItemPositions(0);
}
/**
 * Set the panel's border style from a user defined border instance.
 * 
 * @param style Border instance to use to style the panel.
 * 
 */
public void setScrollbarStyle(Border style)
{
	scrollbarStyle=new Border(style);
}
public void setItemSpacing(int px)
{
	itemSpacing=px;
}
public int getItemSpacing()
{
	return itemSpacing;
}
public boolean isXNotAtStart()
{
	return (scrollOffset.x!=getMaxOffset());
}
public boolean isYNotAtStart()
{
	return (scrollOffset.y!=getMaxOffset());
}
public boolean isXNotAtEnd()
{
	return (scrollOffset.x!=getMinOffset());
}
public boolean isYNotAtEnd()
{
	return (scrollOffset.y!=getMinOffset());
}
public void scrollToStartX()
{
	scrollDelta.x=getMaxOffset();
	// Jumps scrollOffset to the target but sets scrollDelta to minus the jump, so the drawn offset
	// stays put and update() eases it over. Example: moving from -40 to a target of 0 leaves a
	// delta of -40, so the drawn offset is still -40. Both axes copy scrollDelta into
	// scrollOffset, so a pending delta on the other axis is folded in too.
	Point last=new Point(scrollOffset);
	scrollOffset.x=scrollDelta.x;
	scrollOffset.y=scrollDelta.y;
	scrollDelta.set(-(scrollOffset.x-last.x), -(scrollOffset.y-last.y));
}
public void scrollToStartY()
{
	scrollDelta.y=getMaxOffset();
	Point last=new Point(scrollOffset);
	scrollOffset.x=scrollDelta.x;
	scrollOffset.y=scrollDelta.y;
	scrollDelta.set(-(scrollOffset.x-last.x), -(scrollOffset.y-last.y));
}
public void scrollToEndX()
{
	scrollDelta.x=getMinOffset();
	Point last=new Point(scrollOffset);
	scrollOffset.x=scrollDelta.x;
	scrollOffset.y=scrollDelta.y;
	scrollDelta.set(-(scrollOffset.x-last.x), -(scrollOffset.y-last.y));
}
public void scrollToEndY()
{
	scrollDelta.y=getMinOffset();
	Point last=new Point(scrollOffset);
	scrollOffset.x=scrollDelta.x;
	scrollOffset.y=scrollDelta.y;
	scrollDelta.set(-(scrollOffset.x-last.x), -(scrollOffset.y-last.y));
}	
@Override
public void draw(Canvas canvas,Paint p)
{
   super.draw(canvas,p);
   if (drawScrollbar)
   {
	   drawScrollbar(canvas,p);
   }
}
/**
 * Draw scrollbar
 * 
 * @param	canvas	Canvas to draw on
 * @param	p		Paint instance to use for drawing
 */
public void drawScrollbar(Canvas canvas,Paint p)
{
	// Restored at the end so the caller's Paint comes back with its stroke width unchanged.
	float strokeWidth=p.getStrokeWidth();
	if (orientation==ORIENTATION_HORIZONTAL)
	{
		int left=getContentRect().left+contentPadding;
		int right=getContentRect().right-contentPadding;
		scrollbarStyle.drawBox(canvas,left,getContentRect().bottom-scrollbarSize+itemPadding,right,getContentRect().bottom+itemPadding,p);
		if (isScrollable())
		{
			int trackWidth=(right-left);
			// Thumb length is the visible share of the total length. Example: content 300, track
			// 300 and total 1200 give 75.
			int thumbWidth=getContentWidth()*(trackWidth)/getTotalLength();
			// The start (max offset) puts the thumb at the track's left, and the end puts it at
			// trackWidth-thumbWidth, which is 225 in the example above.
			int thumbLeft=GraphicsUtils.mapRangeInt(getOffsetX(),getMinOffset(),getMaxOffset(),trackWidth-thumbWidth,0);
			trackStyle.drawBox(canvas,left+thumbLeft+scrollbarPadding,
					getContentRect().bottom-scrollbarSize+(scrollbarStyle.isTopVisible()?scrollbarStyle.getStrokeWidth():0)+itemPadding,
					left+thumbWidth+thumbLeft-scrollbarPadding,
					getContentRect().bottom-scrollbarStyle.getStrokeWidth()+itemPadding,p);
		}
	}
	else
	{
		int top=getContentRect().top+contentPadding;
		int bottom=getContentRect().bottom-contentPadding;
		scrollbarStyle.drawBox(canvas,getContentRect().right-scrollbarSize+itemPadding,top,
		getContentRect().right+itemPadding,bottom,p);
		if (isScrollable())
		{
			int trackHeight=(bottom-top);
			int thumbHeight=getContentHeight()*(trackHeight)/getTotalLength();
			int thumbTop=GraphicsUtils.mapRangeInt(getOffsetY(),getMinOffset(),getMaxOffset(),trackHeight-thumbHeight,0);
			
			trackStyle.drawBox(canvas,
					getContentRect().right-scrollbarSize+(scrollbarStyle.isLeftVisible()?scrollbarStyle.getStrokeWidth():0)+itemPadding,
					top+thumbTop+scrollbarPadding,
					getContentRect().right-scrollbarStyle.getStrokeWidth()+itemPadding,
					top+thumbHeight+thumbTop-scrollbarPadding,p);
		}		
	}
	p.setStrokeWidth(strokeWidth);
}
/**
 * Returns the length of the list content in pixels along the list's orientation
 * @return	Total content length
 */
public int getContentLength()
{
	int result;
	if (isEmpty())
	{
		result=0;
	}
	else
	{
		if (orientation==ORIENTATION_HORIZONTAL)
		{
			// Runs from the first item's leading edge to the last item's trailing edge, spacing
			// included.
			result=items.get(getItemCount()-1).bounds.getTouchRect().right-items.get(0).bounds.getTouchRect().left;
		}
		else
		{
			result=items.get(getItemCount()-1).bounds.getTouchRect().bottom-items.get(0).bounds.getTouchRect().top;
		}
	}
	return result;
}
/**
 * Draw the visible list items, offset by the current scroll position.
 * @param	canvas	Canvas to draw on
 * @param	r		Rect describing region to draw into
 * @param	p		Paint instance to use for drawing
 * 
 */
@Override
public void drawContent(Canvas canvas,Rect r,Paint p)
{
	canvas.save();
	canvas.clipRect(getContentRect());	
	// Item rects are in list coordinates, so the canvas is moved by the content origin plus the
	// scroll offset. The clip keeps partly scrolled items inside the panel.
	canvas.translate(getContentRect().left+getOffsetX(),getContentRect().top+getOffsetY());
	if (!items.isEmpty())
	{
		for (int i=0;i<getItemCount();i++)
		{
			if (isItemVisible(i))
			{	
				ListItem item=items.get(i);
				item.drawFrame(canvas, item.bounds.getTouchRect(), getCurrentIndex()==i, item.bounds.isPressed(), p);
			}
		}
	}
	canvas.restore();
}
/**
 * Get the total length of the list content and track. Differs from the so called content length in that the 
 * panel is translated so that the first and last item's center points may rest on the corresponding center point 
 * of the panel. In other words, the first and last list items may appear in the very center of the panel.
 * @return	The sum of the list content length and track length
 */
public int getTotalLength()
{
	int result;
	if (snapToItem)
	{
		if (orientation==ORIENTATION_HORIZONTAL)
		{
			result=getContentLength();
			// With snapping, half a panel minus half an item is added at each end so the first and
			// last items can be centred. Example: width 300, items 100 wide and content 1000 give
			// 1000+100+100 = 1200. This reads the first item, so the list must not be empty.
			result=((getContentWidth()/2)-items.get(0).bounds.getTouchRect().width()/2)+result;
			result+=((getContentWidth()/2)-items.get(getItemCount()-1).bounds.getTouchRect().width()/2);		
		}
		else
		{
			result=getContentLength();
			result=((getContentHeight()/2)-items.get(0).bounds.getTouchRect().height()/2)+result;
			result+=((getContentHeight()/2)-items.get(getItemCount()-1).bounds.getTouchRect().height()/2);
		}
	}
	else
	{
		result=getContentLength();
	}
	return result;
}
/**
 * Update item indexes and positions starting from the item at the specified index.
 * 
 * @param startIndex	The index of the first item to begin updating
 */
public void updateItemPositions(int startIndex)
{
	// Move subsequent list items up
	for (int i=startIndex;i<getItemCount();i++)
	{
		// Each item is placed after its predecessor, so the loop runs in ascending order and
		// relies on startIndex's predecessor already being in place. offsetTo keeps each rect's
		// size.
		ListItem prevItem=(i==0)?null:items.get(i-1);
		ListItem item=items.get(i);
		if (prevItem==null)
		{
			item.bounds.getTouchRect().offsetTo(0,0);
		}
		else
		{
			item.bounds.getTouchRect().offsetTo(
					(orientation==ORIENTATION_HORIZONTAL)?prevItem.bounds.getTouchRect().right+itemSpacing:0,
					(orientation==ORIENTATION_HORIZONTAL)?0:prevItem.bounds.getTouchRect().bottom+itemSpacing);
		}
		item.index=i;
	}	
}
public int getOffsetX()
{
	return scrollOffset.x+scrollDelta.x;
}
public int getOffsetY()
{
	return scrollOffset.y+scrollDelta.y;
}
public int getCurrentIndex()
{
	return selectedIndex;
}
/**
 * Returns the currently selected item
 */
public ListItem getSelectedItem()
{
	return items.get(selectedIndex);
}
/**
 * Returns the smallest possible scroll offset
 */
public int getMinOffset()
{
	int result;
	if (snapToItem)
	{
		// With snapping this reads the last item, so the list must hold at least one item.
		result=getItemOffset(getItemCount()-1);
	}
	else
	{
		if (orientation==ORIENTATION_HORIZONTAL)
		{
			// Example: content 1000 long in a panel 300 wide gives -700.
			result=-(getContentLength()-getContentWidth());
		}
		else
		{
			result=-(getContentLength()-getContentHeight());
		}
	}
	return result;
}
/**
 * Returns the biggest possible scroll offset
 */
public int getMaxOffset()
{
	int result;
	if (snapToItem && !isEmpty())
	{
		result=getItemOffset(0);
	}
	else
	{
		result=0;
	}
	return result;		
}
/**
 * Return the offset that is required to center and item at the specified index in the panel. 
 * @param index		Index of specified item
 * @return 			The scrolling offset
 */
public int getItemOffset(int index)
{
	int result;
	if (orientation==ORIENTATION_HORIZONTAL)
	{
		// Example: a panel 300 wide and an item at left 400 that is 100 wide give 150-400-50 =
		// -300.
		result=((getContentWidth()/2)-items.get(index).bounds.getTouchRect().left-(items.get(index).bounds.getTouchRect().width()/2));
	}
	else
	{
		result=((getContentHeight()/2)-items.get(index).bounds.getTouchRect().top-(items.get(index).bounds.getTouchRect().height()/2));
	}
	return result;
}
/**
 * Scroll to item with the specified index.
 * When snapping to items, the item is centered in the panel. Otherwise the item is
 * either selected directly or, if it differs from the current one, made the current item.
 * 
 * @param atIndex	Index of item to scroll to; -1 is ignored
 * @param animate	If true the item is selected directly
 */
public void scrollToItem(int atIndex,boolean animate)
{
	// -1 is what itemAt and nearestItem return when there is no item.
	if (atIndex==-1)	{return;}	
	if (snapToItem)
	{
		if (orientation==ORIENTATION_HORIZONTAL)
		{
			scrollDelta.x=getItemOffset(atIndex);
		}
		else
		{
			scrollDelta.y=getItemOffset(atIndex);
		}
		Point lastOffset=new Point(scrollOffset);
		scrollOffset.x=scrollDelta.x;
		scrollOffset.y=scrollDelta.y;
		scrollDelta.set(-(scrollOffset.x-lastOffset.x), -(scrollOffset.y-lastOffset.y));
	}
	else
	{
		// With animate set, selectItem runs without the range and same-index checks that
		// scrollToIndex applies.
		if (animate)
		{
			selectItem(atIndex);
		}
		else
		{
			scrollToIndex(atIndex);
		}
	}
}
/**
 * Indicate item at index as being selected
 * @param atIndex	Index of item to select
 */
public void selectItem(int atIndex)
{
	// The old item gets onDeselect only if it differs and is still in range, since removals can
	// leave selectedIndex past the end. atIndex itself is not checked here.
	if (getCurrentIndex()!=atIndex && getCurrentIndex()<getItemCount())
	{
		getItem(getCurrentIndex()).onDeselect();
	}
	selectedIndex=atIndex;
	getItem(getCurrentIndex()).onSelect();	
}
/**
 * Select the item at the given index if it is valid and not already selected
 * @param atIndex	Index of item to select
 */
public void scrollToIndex(int atIndex)
{
	if (getCurrentIndex()!=atIndex && atIndex>=0 && atIndex<getItemCount())
	{
		selectItem(atIndex);
	}
}
/**
 * Set panel scrollbar size in pixels.
 * @param px	Scrollbar size in pixels
 */
public void setScrollbarSize(int px)
{
	scrollbarSize=px;
}
/**
 * Returns the list's orientation
 */
public int getOrientation()
{
	return orientation;
}
public void setOrientation(int orientationValue)
{
	orientation=orientationValue;
}
public int getMaxItems()
{
	return maxItems;
}
public void setMaxItems(int index)
{
	maxItems=index;
}
public void setSnapToItem(boolean value)
{
	snapToItem=value;
}
public void setDrawScrollbar(boolean value)
{
	drawScrollbar=value;
}
public void scrollBy(int dx,int dy)
{
	if (isScrollable())
	{
		if (orientation==ORIENTATION_HORIZONTAL)
		{
			// Movement follows only the list axis and is clamped between the end and start bounds.
			// Nothing moves while all items fit.
			scrollOffset.x=GraphicsUtils.clampInt(getMinOffset(), scrollOffset.x+dx, getMaxOffset());
		}
		else
		{
			scrollOffset.y=GraphicsUtils.clampInt(getMinOffset(), scrollOffset.y+dy, getMaxOffset());
		}
	}
}
/**
 * Returns whether or not the position of list items are automatically adjusted or not
 * @return	Boolean value indicating whether or not item positions are automatically adjusted
 */
public boolean isSnapToItem()
{
	return snapToItem;
}
/**
 * Returns whether the list has no items.
 * @return	Boolean value indicating whether or not the list is empty
 */
public boolean isEmpty()
{
	return getItemCount()==0;
}
public int getItemCount()
{
	return items.size();
}
/**
 * Returns the item at the given index
 * @param index	Index of the item
 * @return		The list item
 */
public ListItem getItem(int index)
{
	return items.get(index);
}
public boolean isScrollable()
{
	return (orientation==ORIENTATION_HORIZONTAL)?getContentWidth()<getContentLength():getContentHeight()<getContentLength();
}
public void scrollByItems(int howMany)
{
	// Only the selection moves, clamped to a valid index.
	scrollToIndex(GraphicsUtils.clampInt(0,selectedIndex+howMany,getItemCount()-1));
}
public boolean isDrawScrollbar()
{
	return drawScrollbar;
}
public boolean isInside(int x,int y)
{
	return getContentRect().contains(x,y);
}
public boolean isItemVisible(int index)
{
	Rect itemRect=items.get(index).bounds.getTouchRect();
	boolean result=false;
	if (orientation==ORIENTATION_HORIZONTAL)
	{
		// An item counts as visible if its leading or trailing edge lies inside the panel, or if
		// it spans the whole panel. Coordinates are relative to the content rect.
		result=(itemRect.left+getOffsetX()>=0 && itemRect.left+getOffsetX()<getContentWidth()) ||
						(itemRect.right+getOffsetX()>=0 && itemRect.right+getOffsetX()<getContentWidth()) ||
							(itemRect.left+getOffsetX()<=0 && itemRect.right+getOffsetX()>=getContentWidth());
	}
	else
	{
		result=(itemRect.top+getOffsetY()>=0 && itemRect.top+getOffsetY()<getContentHeight()) ||
		    (itemRect.bottom+getOffsetY()>=0 && itemRect.bottom+getOffsetY()<getContentHeight()) ||
		    	(itemRect.top+getOffsetY()<=0 && itemRect.bottom+getOffsetY()>=getContentHeight());
	}
	return result;
}
public boolean isItemFullyVisible(int index)
{
	Rect itemRect=items.get(index).bounds.getTouchRect();
	boolean result=false;
	if (orientation==ORIENTATION_HORIZONTAL)
	{
		// The trailing edge must sit strictly before the panel's far edge.
		result=(itemRect.left+getOffsetX()>=0)?(itemRect.right+getOffsetX()<getContentWidth()):false;
	}
	else
	{
		result=(itemRect.top+getOffsetY()>=0)?(itemRect.bottom+getOffsetY()<getContentHeight()):false;
	}
	return result;		
}
public void setItemPadding(int px)
{
	itemPadding=px;
}
public void setTrackStyle(Border style)
{
	trackStyle=new Border(style);
}
public int itemAt(int x,int y)
{
	int result=-1;
	for (int i=0;i<getItemCount();i++)
	{
		Rect r=items.get(i).bounds.getTouchRect();
		// Strict comparisons make points on an item's edge miss. If items overlap, the last match
		// wins, and -1 means no item.
		if (x>(getContentRect().left+getOffsetX()+r.left) && x<(getContentRect().left+getOffsetX()+r.right) &&
				y>(getContentRect().top+getOffsetY()+r.top) && y<(getContentRect().top+getOffsetY()+r.bottom))
		{
			result=i;
		}
	}
	return result;
}
public void setOrigin(Point p)
{
	origin=p;
}
@Override
public boolean update()
{
	if (scrollDelta.x!=0 || scrollDelta.y!=0)
	{
		// Integer shrink by 8/9 per call: 9 goes to 8, 7, 6, 5, 4, 3, 2, 1 and then 0. Java
		// division truncates toward zero, so negative deltas reach zero the same way.
		scrollDelta.x=scrollDelta.x*8/9;
		scrollDelta.y=scrollDelta.y*8/9;
		if (snapToItem)
		{
			if (orientation==ORIENTATION_HORIZONTAL)
			{
				// While easing, the selection follows the item nearest the drawn offset.
				scrollToIndex(nearestItem(getOffsetX()));
			}
			else
			{
				scrollToIndex(nearestItem(getOffsetY()));
			}
		}
	}
	for (int i=0;i<getItemCount();i++)
	{
		if (isItemVisible(i))
		{
			ListItem item=items.get(i);
			item.setHighlighted(getCurrentIndex()==i);
		}
	}
	return true;
}
@Override
public void attachTo(Rect attachPoint,int align,int dx,int dy)
{
	super.attachTo(attachPoint,align,dx,dy);
	// Built after super.attachTo so the gesture region matches the new content rect.
	gestureDetector=new TouchRegion(getContentRect());
	gestureDetector.setEventListener(this);
}
public int nearestItem(int mid)
{
	// Ties keep the lower index. An empty list returns -1, which scrollToIndex ignores.
	int max=99999;
	int result=-1;
	for (int i=0;i<getItemCount();i++)
	{
		int d=Math.abs(mid-getItemOffset(i));
		if (d<max)
		{
			max=d;
			result=i;
		}
	}
	return result;
}
@Override
public void onStart()
{
	// These are static, so every instance shares them and each onStart overwrites them.
	minVelocity=AppUtils.dpToPx(MIN_VELOCITY_DP);
	maxVelocity=AppUtils.dpToPx(MAX_VELOCITY_DP);
	velocityX=new MovingAverage(4);
	velocityY=new MovingAverage(4);
}
@Override
public boolean onTouchEvent(MotionEvent e)
{
	int x=Math.round(e.getX());
	int y=Math.round(e.getY());
	boolean result=false;
	e.getAction();
	// The gesture detector sees every event, even outside the panel, so a release outside still
	// ends the drag.
	gestureDetector.onTouch(e);
	// Items get events only inside the panel or during a drag, and the first item that takes the
	// event stops the loop.
	if (isInside(x,y) || touchState==STATE_FLINGING)
	{
		for(int i=0;i<getItemCount();i++)
		{
			if (items.get(i).bounds.onTouch(e))
				break;
		}		
		result=true;
	}
	return result;
}
public void onEvent(TouchRegion r,TouchRegion.TouchPhase phase,MotionEvent e)
{
	int x=Math.round(e.getX());
	int y=Math.round(e.getY());
	switch(phase)
	{
		case DOWN:
		{
			// A new touch stops any easing in progress.
			scrollDelta.set(0,0);
			touchPoint.set(x,y);
		}
		break;
		
		case MOVE:
		{
			// Scrolling starts once the finger passes touchSlop along the list axis; after that,
			// every move scrolls.
			if (((orientation==ORIENTATION_HORIZONTAL && (Math.abs(x-touchPoint.x)>touchSlop)) || 
					((orientation==ORIENTATION_VERTICAL && (Math.abs(y-touchPoint.y)>touchSlop)))) || 
					touchState==STATE_FLINGING)
			{
				touchState=STATE_FLINGING;
				scrollBy((orientation==ORIENTATION_HORIZONTAL)?x-touchPoint.x:0,(orientation==ORIENTATION_VERTICAL)?y-touchPoint.y:0);
				velocityX.add(x-touchPoint.x);
				velocityY.add(y-touchPoint.y);	
				if (snapToItem)
				{
					if (orientation==ORIENTATION_HORIZONTAL)
					{
						scrollToIndex(nearestItem(getOffsetX()));
					}
					else
					{
						scrollToIndex(nearestItem(getOffsetY()));
					}
				}
				// Reset on each move, so scroll steps and velocity samples are per-event
				// distances.
				touchPoint.set(x, y);

			}
		}
		break;
		
		case UP:
		case CANCEL:
		{
			double avgX=velocityX.average();
			double avgY=velocityY.average();
			// A fling also starts when the averaged movement exceeds 2 px per event, even without
			// passing the slop.
			if ((touchState==STATE_FLINGING) || (Math.abs(avgX)>2.0 || Math.abs(avgY)>2.0))
			{
				// Scales the averaged velocity from ±minVelocity onto ±maxVelocity and scrolls by
				// the clamped amount. scrollDelta is then set to minus the actual move so update()
				// eases it in.
				scrollDelta.set((int)Math.round(GraphicsUtils.mapRange(velocityX.average(), -minVelocity, minVelocity, -maxVelocity, maxVelocity)), (int)Math.round(GraphicsUtils.mapRange(velocityY.average(), -minVelocity, minVelocity, -maxVelocity, maxVelocity)));
				Point lastOffset=new Point(scrollOffset);
				scrollBy(scrollDelta.x, scrollDelta.y);
				scrollDelta.set(-(scrollOffset.x-lastOffset.x), -(scrollOffset.y-lastOffset.y));
			}
			else
			{
				velocityX.reset();
				velocityY.reset();
				// A short touch selects the item under the finger.
				if (itemAt(x,y)!=-1)
					scrollToItem(itemAt(x,y),false);
			}
			velocityX.reset();
			velocityY.reset();
			
			touchState=STATE_IDLE;
		}
		break;
	}
}
}
// EOF
