/*
 * Static helpers shared across screens: reading a whole text stream, showing toasts, loading
 * images with Glide in three variants, turning a cart item list into an array of names, and
 * checking a string against FormConstants.VALIDATION_PATTERN. Every helper that needs a Context
 * takes it from Application_Context, so callers never pass one.
 */
package com.syvazo.images;

import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvazo.Application_Context;
import com.syvazo.R;
import com.syvazo.constants.FormConstants;
import com.syvazo.model.CartItem;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class DisplayUtils
{
    /**
     * Concatenates every line with no separator, since readLine drops line ends, so lines "a" and
     * "b" yield "ab". An exception at any point returns null and discards the partial text; an
     * empty stream gives the empty string.
     */
    public static String readAllLines(BufferedReader reader)
    {
        String response="";
        try
        {
             while (true)
             {
                String line=reader.readLine();
                if(line==null)
                {
                    break;
                }
                response+=line;
             }
        }
        catch (Exception e)
        {
            return null;
        }
        return response;
    }

    public static void showToast(String message)
    {
        Toast.makeText(Application_Context.getAppContext(),message,Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String message)
    {
        showToast(message);
    }

    /**
     * Delegates to matchesPattern, so what counts as a valid address is defined entirely by
     * VALIDATION_PATTERN.
     */
    public static boolean isValidEmail(String email)
    {
        return matchesPattern(email);
    }

    /**
     * Loads the image as a bitmap into a BitmapTarget, which sets it on the view directly; shows
     * the icon drawable while loading, at immediate priority, with disk caching of both source and
     * result.
     */
    public static void loadImage(String url,ImageView view)
    {
        Glide.with(Application_Context.getAppContext())
                .load(url)
                .asBitmap()
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon)
                .into(new BitmapTarget(view));
    }

    /**
     * Loads straight into the view without the fade animation, using the same priority,
     * placeholder and disk caching as loadImage.
     */
    public static void loadImageImmediate(String url,ImageView view)
    {
        Glide.with(Application_Context.getAppContext())
                .load(url)
                .dontAnimate()
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon)
                .into(view);
    }

    /**
     * Decodes at 300 by 300 pixels, with no placeholder and Glide's default priority.
     */
    public static void loadResized(String url,ImageView view)
    {
        Glide.with(Application_Context.getAppContext())
                .load(url)
                .asBitmap()
                .override(300,300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * Returns null rather than an empty array for an empty list; every element must be a CartItem
     * or the cast throws. Two items named X and Y give the array {X, Y}.
     */
    public static String[] toStringArray(ArrayList items)
    {
        String[] itemArray=null;
        if(items.size()!=0)
        {
            itemArray=new String[items.size()];
            for(int index=0;index<items.size();index++)
            {
                itemArray[index]=((CartItem)items.get(index)).getName();
            }
        }
        return itemArray;
    }

    /**
     * Matches a string against the validation pattern.
     * @param string string for which the pattern match is required.
     *
     * @return true if the strings matches the pattern , otherwise
     * false.
     */
    public static boolean matchesPattern(String string)
    {
        // The pattern is compiled again on every call; matches() requires the whole string to
        // match, not just part of it, and a null string throws NullPointerException from matcher.
        Pattern pattern=Pattern.compile(FormConstants.VALIDATION_PATTERN);
        return pattern.matcher(string).matches();
    }
}
