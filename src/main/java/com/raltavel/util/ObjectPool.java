/*
 * Pools reusable objects in an array whose first count entries are in use. acquire hands out
 * items[count] and advances count, returning null when all are out. reset and clear release every
 * item at once by zeroing count, leaving each object's state as it was. Removal compacts survivors
 * to the front, keeping their order.
 */
package com.raltavel.util;

public class ObjectPool<E extends Poolable> {
	
	private Poolable[] items;
	private int count =0;
	private int growSize=5;
	private Poolable factory;

	
	public ObjectPool(Poolable factory,int size){
		this(factory,size,5);
	
	}
	public ObjectPool(Poolable factory, int size, int growBy) {
		try {
			this.factory=factory;
			  items=new Poolable[size];
			  growSize=growBy;
			  for (int i=0;i<size;i++) {
				  items[i]=factory.spawn();
			  }
			 
		  }
		  catch (Exception e){
			 e.printStackTrace();
		  }
	}
	public ObjectPool(Class<Poolable> factoryClass,int size,int growBy) {
		 try{
		  factory=factoryClass.newInstance();
		  items=new Poolable[size];
		  growSize=growBy;
		  for (int i=0;i<size;i++) {
			  items[i]=factoryClass.newInstance();
		  }
		 
	  }
	  catch (Exception e){
	     Log2.logException( e );
	  }
	}
	public ObjectPool(E[] items) {
		this.items=items;
	}
	
	
	private void swap(int ind1,int ind2){
		  Poolable temp=items[ind1];
		  items[ind1]=items[ind2];
		  items[ind2]=temp;
	 }
	public void reset(){
		  count=0;
	  }
	
	public void setGrowSize(int num){
	   growSize=num;
	}
	
	 /**
	  * Removes every occurrence of pl among the in-use items, sliding later items down in order;
	  * the removed objects end up just past count for reuse.
	  */
	 public void remove(Poolable pl){
		 int removed=0;
		  for (int x=0;x<count;x++){
			  Poolable item=items[x];
			  if (item== pl)
				  removed++;
		       else if (removed>0)
		           swap(x,x-removed);
		      }
		  count-=removed;  
		 }
	  
	  public E get(int index){
		     if (index>count) return null;
		     return (E) items[index];
		  }

	 public void clear(){reset();}

	@SuppressWarnings("unchecked")
	public int removeExpired() {
		int removed=0;
		// Items whose update returns false are retired in the same way as in remove, and the
		// number retired is returned.
		for (int x=0;x<count;x++){
			  Poolable item=items[x];
			  if (!item.update())
				  removed++;
		       else if (removed>0)
		           swap(x,x-removed);
		      }
		  count-=removed;  
		  return removed;
	}
	
	
	  public E acquire(){
	     if (count==items.length) return null; 
	     return (E)items[count++];
	  }
	  
	  @SuppressWarnings("unchecked")
	  public E acquireOrGrow(){
	    // When every slot is in use, this copies the array into one growSize longer and fills the
	    // new slots from factory.spawn(). Any exception is logged and null is returned.
	    if (count==items.length) {
	    	try{
	    	Poolable[] newItems=new Poolable[items.length+growSize];
	        System.arraycopy(items, 0, newItems, 0, items.length);
	        for (int i=items.length;i<newItems.length;i++)
	    		newItems[i]=factory.spawn();
	    	items=newItems;
	    	}
	    	catch (Exception e) {
				Log2.logException( e);
				return null;
			}
	    } 
	    return (E)items[count++];
	  }
	  public int size(){return count;}
    public int count(){return count;}
    public int capacity(){
    	return items.length;
    }
    public boolean isEmpty(){return count==0;}

}
