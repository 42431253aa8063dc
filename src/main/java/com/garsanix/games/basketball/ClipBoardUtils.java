/*
 * Copies a string to the system clipboard, reaching the clipboard API through reflection so one
 * build covers devices before and after Honeycomb. Any exception, such as a missing service or
 * method, is caught and the copy simply does not happen.
 */
package com.garsanix.games.basketball;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class ClipBoardUtils {

    public static void copyTextToClipboard(Context context, String textToCopy)
    {
        // Gets a handle to the clipboard service.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
        	try {
        		Object clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE);
        		// The older clipboard manager takes the text directly through
        		// setText(CharSequence), looked up on the runtime class of the service object.
        		Method setTextMethod = clipboardManager.getClass().getMethod("setText", CharSequence.class);
        		setTextMethod.invoke(clipboardManager, textToCopy);
        	} catch (Exception e) {
        		
        	}
        }
        else 
        {
         	try {
        		Object clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE);
            	Class<?> clipDataClass = Class.forName("android.content.ClipData");
    			Method newPlainTextMethod = clipDataClass.getMethod("newPlainText", CharSequence.class, CharSequence.class);
        		// newPlainText is static, so the invoke target is null; "Copied Text" is the label
        		// stored with the clip, not its content.
        		Object clipData = newPlainTextMethod.invoke(null, "Copied Text", textToCopy);
        		Method setPrimaryClipMethod = clipboardManager.getClass().getMethod("setPrimaryClip", clipDataClass);
        		setPrimaryClipMethod.invoke(clipboardManager, clipData);
        	} catch (Exception e) {
        		
        	}
            
        }
    }

}
