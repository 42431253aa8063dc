/*
 * Static helpers: rounding up to a power of two, checking whether a package is installed, and
 * setting a view background through whichever API the OS level offers.
 */
package com.garsanix.games.basketball;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;
import java.util.List;

public class Utils {
	public static int nextPot (int n) {
	    int i = 0;
	    // Finds the smallest power of two not below n: n=5 gives 8, n=1 or n≤0 gives 1; above 2^30
	    // no shift fits, the loop ends at 31 and 0 is returned.
	    for (i = 0; i < 31; ++i) {
	        if ((1 << i) >= n) break;
	    }
		return(i < 31 ? (1 << i) : 0);
	}
	
	/**
	 * Check if the desired application is installed
	 * @param  context
	 * @param  packageName (String)
	 * @return true if it is installed
	 */
	public static boolean isApplicationIstalledByPackageName(Context context, String packageName) {
		boolean ret = false ;
	
	    // Compares against every installed package's name; a null name yields false.
	    final List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
	    if (packages == null || packageName == null) {
	    	ret = false;
	    } else {
			for(PackageInfo pi : packages)
				if(packageName.equals(pi.packageName)) {
				    ret = true ;
				    break ;
				}
			}
	   

        return ret ;
	}
	
	public static void setBackgroundDrawable(View view, Drawable drawable) {
        // setBackground exists from Jelly Bean on; older versions use setBackgroundDrawable, both
        // invoked reflectively with exceptions ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	try {
        		Method setBackgroundMethod = view.getClass().getMethod("setBackground", Drawable.class);
        		setBackgroundMethod.invoke(view, drawable);
        	} catch (Exception e) {
        		
        	}
        }
        else {
        	try {
        		Method setBackgroundDrawableMethod = view.getClass().getMethod("setBackgroundDrawable", Drawable.class);
        		setBackgroundDrawableMethod.invoke(view, drawable);
        	} catch (Exception e) {
        		
        	}
        }
	}
}
