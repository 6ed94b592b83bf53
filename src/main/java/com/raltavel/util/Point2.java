/*
 * Mutable integer 2D point with public x and y; equals compares both coordinates.
 */
package com.raltavel.util;

public class Point2{
    public int x, y;
    public Point2(){}
	public final void negate(){

		x = -x;
		y = -y;
	}
    public Point2 (int x,int y){
        this.x=x;
        this.y=y;
    }
    /**
     * Copies the coordinates, so later changes to pt do not affect this point.
     */
    public Point2 (Point2 pt){
        x=pt.x;
        y=pt.y;
    }
    public final boolean matches(int x, int y){ return this.x==x && this.y==y;	}
    public final void translate(int dx, int dy){
        x+=dx;
        y+=dy;
    }
    public void set(int x, int y) {
        this.x=x;
        this.y=y;
    }
    public boolean equals(Object obj){
    	if (this==obj)
    		return true;
    	// Also rejects null, and accepts subclasses of Point2.
    	if (! (obj instanceof Point2))
    		return false;
    	Point2 pt=(Point2)obj;
    	return pt.x==x && pt.y==y;
    }
    public String toString(){
    // Prints like "(3, -4)".
    return "(" + x + ", " + y + ")";
    }
}
