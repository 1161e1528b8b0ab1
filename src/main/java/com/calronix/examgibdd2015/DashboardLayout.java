/*
 * Arranges its visible children in an evenly spaced grid of equal cells. onMeasure stores the
 * largest child width and height in fields that onLayout later reads, so a measure pass must come
 * before layout. onLayout picks the column count that best balances horizontal and vertical gaps,
 * then places children row by row.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DashboardLayout extends ViewGroup {
	
	private int maxChildWidth = 0;
	private int maxChildHeight = 0;

	 public DashboardLayout(Context context) {
	        super(context, null);
	    }

	    public DashboardLayout(Context context, AttributeSet attrs) {
	        super(context, attrs, 0);
	    }

	    public DashboardLayout(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);        
	    }

	    /**
	     * The first pass lets each visible child size itself within the parent's bounds. The
	     * second pass forces every child to the largest width and height found, so all cells are
	     * uniform.
	     */
	    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
	    	
	    	maxChildWidth = 0;
			maxChildHeight = 0;
			
	        int wSpec = MeasureSpec.makeMeasureSpec(
	                MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
	        int hSpec = MeasureSpec.makeMeasureSpec(
	                MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);

	        int count = getChildCount();
	        for (int i = 0; i < count; i++) {
	            View child = getChildAt(i);
	            if (child.getVisibility() != GONE) {
	                child.measure(wSpec, hSpec);
	                
	                maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
					maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
	            }          
	        }
	        
	        wSpec = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
			hSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);

			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					child.measure(wSpec, hSpec);
				}
			}	       

	        setMeasuredDimension(
	                resolveSize(maxChildWidth, widthMeasureSpec),
	                resolveSize(maxChildHeight, heightMeasureSpec));
	         	        
	    }

	    protected void onLayout (boolean changed, int l, int t, int r, int b) {
	        int width = r - l;
	        int height = b - t;      

	        // Find number of views
	        int count = getChildCount();
	        int nViews = 0;
	        for (int i = 0; i < count; i++)
	            if (getChildAt(i).getVisibility() != GONE)
	            	nViews++;
	        if (nViews == 0)
	            return;

	        // Maximize number of columns and roughly optimize number of rows and columns
	        int nRows, nCols;
	        int xSpare, ySpare;
	        int score, minScore = Integer.MAX_VALUE;
	        for (int i = 1; ; i++) {
	            nCols = i;
	            // Ceiling division: 5 views in 2 columns give 4/2+1 = 3 rows.
	            nRows = (nViews - 1) / nCols + 1;
	            xSpare = (width - maxChildWidth*nCols)/(nCols + 1);
	            ySpare = (height - maxChildHeight*nRows)/(nRows + 1);
	            // Example: a 300x300 layout with four 100x100 children. One column scores
	            // |-20-100| = 120 and two columns score 0. Three columns get xSpare 0, ySpare 33
	            // and a x10 penalty for the unfilled grid, giving 330, which is no better, so the
	            // layout settles on 2x2.
	            score = Math.abs(ySpare-xSpare);
	       	
	            if (nRows * nCols != nViews)
	    	    	   score = score * 10;            

	            // Backs off to the previous column count. Decrementing nViews makes nViews/nCols+1
	            // equal the earlier ceiling formula for that count, and nViews is not read again.
	            if (score >= minScore){
	            	nCols--;
	            	nViews--;
	                nRows = nViews / nCols + 1;
		            xSpare = (width - maxChildWidth*nCols)/(nCols + 1);
		            ySpare = (height - maxChildHeight*nRows)/(nRows + 1);
	                break;
	            }
	            minScore = score;  

	            // Stops once all views fit in one row, since more columns cannot reduce the row
	            // count further.
	            if (nRows == 1)
	                break;
	        } 
	             
	        // Redistribute spare space
	        int hSpace = Math.max(0, xSpare);
	        int vSpace = Math.max(0, ySpare);
	        int xSize = (width - hSpace * (nCols + 1)) / nCols;
	        int ySize = (height - vSpace * (nRows + 1)) / nRows;

	        int x = hSpace;
	        int y = vSpace;
	        int iRow = 0;
	        int iCol = 0;
	        // position among the visible children only
	        int index = 0;
	        for (int i = 0; i < count; i++) {
	            View child = getChildAt(i);
	            if (child.getVisibility() != GONE) {
	                iRow = index / nCols;
	                iCol = index % nCols;
	                x = hSpace + iCol * (xSize + hSpace);
	                y = vSpace + iRow * (ySize + vSpace);
	                // With no gap, the last column and row stretch to the edge, absorbing the
	                // remainder of the integer division.
	                child.layout(x, y, (hSpace == 0 && iCol == nCols - 1)? width: x + xSize,  (vSpace == 0 && iRow == nRows -1)? height: y + ySize);
	                index++;
	            }
	        }
	    }
}
