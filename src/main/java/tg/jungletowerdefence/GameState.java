/*
 * Holds the game's shared static state (the enemy list, the loaded enemy bitmaps, counters and
 * loading flags) and builds each level's wave of enemies. spawnWave reads MainActivity.level and
 * SceneManager's screen size. It appends Enemy objects placed at or beyond the right screen edge,
 * with sizes taken from bitmaps in unitImages. It then re-sorts the whole list with UnitComparator
 * and stores its size in unitCount. unitImages must already hold a bitmap at every index a level
 * uses before spawnWave runs. decodeScaledBitmap and calculateSampleSize decode a resource in two
 * passes to an exact size, and load starts a LoadTask only while needsLoad is still true.
 */
package tg.jungletowerdefence;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

public class GameState
{
    /**
     * Raw Vector shared by the whole program; spawnWave appends Enemy objects to it and sortUnits
     * reorders it in place, and UnitComparator casts every element to Enemy, so anything else
     * stored here makes sorting throw ClassCastException.
     */
    public static Vector units = new Vector();

    public static boolean active = true;

    /**
     * Starts true so that the first load call starts the LoadTask; load sets it to false right
     * after starting the task.
     */
    public static boolean needsLoad = true;

    /**
     * Package-private and 0 by default; load sets it to 100 when no new task is started, so a
     * later load call reports loading as finished.
     */
    static float loadProgress;

    public static int wavesLeft =  3;

    public static Bitmap[] frames;

    /**
     * Raw list read by spawnWave at indices 0, 2, 4 and 6 and cast to Bitmap; only each bitmap's
     * width and height are passed on to Enemy, so a missing index throws IndexOutOfBoundsException
     * during a wave.
     */
    public static ArrayList unitImages =  new ArrayList();

    /**
     * Set to units.size() after each wave is added, so it counts every unit in the list, including
     * any that were still there before the wave.
     */
    public static int unitCount;

    public static int spawnCount;

    /**
     * Returns a value in the closed range min to max, both ends included; max must not be below
     * min, because nextInt then gets a bound of zero or less and throws IllegalArgumentException.
     */
    public static int randomInt(int min,int max) {
        // A new Random is built on every call rather than shared, so each call seeds its own
        // generator.
        Random rand = new Random();
        // Example: randomInt(9, 12) calls nextInt(4), which gives 0 to 3, then adds 9 to give 9,
        // 10, 11 or 12.
        return rand.nextInt((max-min)+1)+min;
    }



    /**
     * Picks a whole-number shrink factor from the bounds that a decode with inJustDecodeBounds
     * wrote into aOptions, so aOptions must come from that pass. The targets must be positive,
     * since they are divisors.
     */
    public static int calculateSampleSize(BitmapFactory.Options aOptions,
                                             int aTargetWidth,
                                             int aTargetHeight)
    {
        //A sample size value of N means the width and height of the picture will be 1/N that of the original.
        int sampleSize = 1;
        // outHeight and outWidth hold the picture's full pixel size, filled in by the bounds-only
        // decode in decodeScaledBitmap.
        final int height = aOptions.outHeight;
        final int width = aOptions.outWidth;
        // The factor stays 1 unless the picture is larger than the target in at least one
        // dimension; a smaller picture is decoded at full size and enlarged later by
        // createScaledBitmap.
        if (height > aTargetHeight || width > aTargetWidth){
            //Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round( (float)height / (float)aTargetHeight );
            // Example: a 2000 by 1000 picture with a 500 by 400 target gives heightRatio
            // round(2.5) = 3 and widthRatio round(4.0) = 4, and the minimum, 3, is used. If only
            // one side is too large, the other ratio can round to 0 (width 600 vs 500, height 100
            // vs 400 gives min(1, 0) = 0); BitmapFactory decodes any sample size of 1 or less at
            // full size.
            final int widthRatio = Math.round( (float)width / (float)aTargetWidth );

            //Choose the smallest ratio as inSampleSize a value, this will ensure the final image
            //will be at least that of the requested height and width.
            sampleSize = Math.min(heightRatio, widthRatio);
        }
        // The caller copies this into options.inSampleSize before the second, real decode.
        return sampleSize;
    }

    /**
     * Decodes a drawable resource into a bitmap of exactly aWidth by aHeight pixels. A cheap first
     * pass reads the size, a sampled decode keeps memory low, and a final filtered scale sets the
     * exact size. The aspect ratio is not kept, and the result comes from createScaledBitmap
     * rather than the decoded bitmap itself.
     */
    public static Bitmap decodeScaledBitmap(Resources aResources, int aResourceId, int aWidth, int aHeight)
    {
        //First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource reads only the header into options and
        // returns null without allocating pixels, so its return value here is ignored.
        options.inJustDecodeBounds = true;
        // After this call, options.outWidth and options.outHeight are filled in and are read by
        // calculateSampleSize.
        BitmapFactory.decodeResource(aResources, aResourceId, options);
        //Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options, aWidth, aHeight);
        // Must be cleared before the second decode; left true, decodeResource would again return
        // null and createScaledBitmap would then fail.
        options.inJustDecodeBounds = false;
        // Decodes at roughly 1/inSampleSize of the full size in each dimension. The next step
        // scales this to the exact requested width and height with filtering on.
        Bitmap b = BitmapFactory.decodeResource(aResources, aResourceId, options);
        //Scale to the exact requested size
        return Bitmap.createScaledBitmap(b, aWidth, aHeight, true);
    }

    /**
     * Adds one level's wave to units and does not clear the list first. Each level places one
     * enemy exactly at x = screenWidth. Every later loop pass adds one, two, three or four more
     * enemies at a random x in a range that starts at screenWidth, with a random y inside a band
     * of screen-height fractions. Each Enemy gets its bitmap width and height from unitImages, at
     * the index given as its first argument.
     */
    public static void spawnWave()
    {

        // Only levels 1 to 15 have a case; any other level value adds nothing and leaves both
        // units and unitCount unchanged.
        switch (MainActivity.level)
        {
            // Level 1 adds 4 enemies, all with index 0: one from the first pass and one from each
            // of the three later passes.
            case 1:

                for(int i  = 0; i < 4; i++)
                {
                    // The first pass always places its enemy at exactly x = screenWidth; every
                    // other enemy gets a random x at or beyond that.
                    if(i == 0)
                    {
                        // Example on a 1920 by 1080 screen: y is drawn from (int)(1080 * 0.55F) =
                        // 594 to (int)(1080 * 0.7) = 756, and the two float arguments are both
                        // 1920 * 0.15F = 288.
                        units.add(new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.7)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,1,3));

                    }else {
                        // x is drawn from screenWidth to screenWidth * 2, which is 1920 to 3840 on
                        // a 1920-wide screen, so these enemies start at or right of the right
                        // edge.
                        units.add(new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*2),randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.7)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight() , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,1,3));

                    }


                }
                // The new enemies are appended at the end, so the whole list, including any older
                // units, is sorted again with UnitComparator.
                sortUnits();
                // Taken after sorting; sorting does not change the size.
                unitCount = units.size();

                break;

            // Level 2 adds 5 enemies, all with index 0, and passes 2 rather than 1 as the
            // next-to-last integer argument.
            case 2:

                for(int i  = 0; i < 5; i++)
                {
                   if(i == 0)
                    {
                        units.add(new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));

                    }else {
                        // The x range reaches (int)(screenWidth * 2.5F), which is 4800 on a
                        // 1920-wide screen. This enemy's y band tops out at 0.73 of the height,
                        // while the first enemy's band reaches 0.75.
                        units.add( new Enemy(0,randomInt(SceneManager.screenWidth,(int)(SceneManager.screenWidth*2.5F)),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.73)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));

                    }



                }

                sortUnits();
                unitCount = units.size();
                break;

            // Level 3 adds 7 enemies: one with index 0 from the first pass, then one with index 0
            // and one with index 2 in each of the three later passes, with x up to screenWidth *
            // 3.
            case 3:

                for(int i  = 0; i < 4; i++)
                {

                   if(i == 0)
                    {
                        units.add(new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.58F),(int)(SceneManager.screenHeight*0.73)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,4));

                    }else {

                        units.add(new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.58F),(int)(SceneManager.screenHeight*0.73)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,4));
                        // Enemies with index 2 take their size from unitImages.get(2). They pass
                        // 10 instead of 8 as the integer after the random 9 to 12 value, and here
                        // end with 2 and 5.
                        units.add( new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.58F),(int)(SceneManager.screenHeight*0.73)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,5));

                    }



                }

                sortUnits();
                unitCount = units.size();

                break;

            // Level 4 has the same 7-enemy layout as level 3, with a y band of 0.6 to 0.75 of the
            // height and larger final integers (2 and 5 for index 0, 3 and 6 for index 2).
            case 4:

                for(int i  = 0; i < 4; i++)
            {

                if(i == 0)
                {
                    units.add(new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,5));

                }else {

                    units.add(new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,5));
                    // On a 1080-high screen the y range here is (int)(1080 * 0.6F) = 648 to
                    // (int)(1080 * 0.75) = 810.
                    units.add(new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,6));

                }



            }

                sortUnits();
                unitCount = units.size();

                break;


            // Level 5 repeats the level 4 layout of 7 enemies, but its index 0 enemies end with 2
            // and 3 instead of 2 and 5.
            case 5:

            for(int i  = 0; i < 4; i++)
            {

                if(i == 0)
                {
                    units.add( new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));

                }else {

                    units.add( new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));
                    units.add(new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,6));

                }



            }

            sortUnits();
            unitCount = units.size();

            break;


            // Level 6 adds 10 enemies: the first with index 0, then one each with index 4, 0 and 2
            // in each of the three later passes.
            case 6:

                for(int i  = 0; i < 4; i++)
                {

                   if(i == 0)
                    {
                        units.add(new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,4));

                    }else {

                        // Index 4 enemies use a y band near the top, from 0.08 to 0.1 of the
                        // height (86 to 108 on a 1080-high screen). Their two float arguments are
                        // screenWidth * 0.08F (153.6 on a 1920-wide screen) rather than 0.15F.
                        units.add( new Enemy(4,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.08F),(int)(SceneManager.screenHeight*0.1)),((Bitmap)unitImages.get(4)).getWidth(),((Bitmap)unitImages.get(4)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.08F,SceneManager.screenWidth*0.08F,2,4));
                        units.add( new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,4));
                        units.add(new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,6));


                    }



                }

                sortUnits();
                unitCount = units.size();

                break;

            // Level 7 also adds 10 enemies, but its first enemy uses index 2 instead of 0;
            // unitImages must therefore hold index 2 before this level's first spawn.
            case 7:

                for(int i  = 0; i < 4; i++)
                {

                   if(i == 0)
                    {
                        units.add( new Enemy(2,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,5));

                    }else {

                        units.add( new Enemy(4,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.08F),(int)(SceneManager.screenHeight*0.1)),((Bitmap)unitImages.get(4)).getWidth(),((Bitmap)unitImages.get(4)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.08F,SceneManager.screenWidth*0.08F,2,3));
                        // Unlike the other levels, this index 0 enemy passes 3 and 3 as its last
                        // two integers.
                        units.add(new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,3));
                        units.add( new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,5));


                    }



                }

                sortUnits();
                unitCount = units.size();

                break;

            // Levels 8 to 12 use the same layout: one index 0 enemy, then index 4, 0 and 2 enemies
            // in each of three later passes, for 10 enemies.
            case 8:

                for(int i  = 0; i < 4; i++)
                {

                    if(i == 0)
                    {
                        units.add(new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight(), randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));

                    }else {

                        units.add(new Enemy(4,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.08F),(int)(SceneManager.screenHeight*0.1)),((Bitmap)unitImages.get(4)).getWidth(),((Bitmap)unitImages.get(4)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.08F,SceneManager.screenWidth*0.08F,2,3));
                        units.add( new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));
                        units.add( new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,5));


                    }



                }

                sortUnits();
                unitCount = units.size();
                break;

            // Same wave as level 8, with the same bands, ranges and final integers.
            case 9:

                for(int i  = 0; i < 4; i++)
                {

                    if(i == 0)
                    {
                        units.add( new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));

                    }else {

                        units.add( new Enemy(4,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.08F),(int)(SceneManager.screenHeight*0.1)),((Bitmap)unitImages.get(4)).getWidth(),((Bitmap)unitImages.get(4)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.08F,SceneManager.screenWidth*0.08F,2,3));
                        units.add(  new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));
                        units.add( new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,5));


                    }



                }

                sortUnits();
                unitCount = units.size();
                break;


            // Same wave as level 8: 10 enemies with indices 0, 4, 0 and 2.
            case 10:

                for(int i  = 0; i < 4; i++)
                {

                    if(i == 0)
                    {
                        units.add( new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));

                    }else {

                        units.add(new Enemy(4,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.08F),(int)(SceneManager.screenHeight*0.1)),((Bitmap)unitImages.get(4)).getWidth(),((Bitmap)unitImages.get(4)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.08F,SceneManager.screenWidth*0.08F,2,3));
                        units.add(  new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));
                        units.add( new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,5));


                    }



                }

                sortUnits();
                unitCount = units.size();
                break;

            // Same wave as level 8; only the random x and y values change from call to call.
            case 11:

                for(int i  = 0; i < 4; i++)
                {

                    if(i == 0)
                    {
                        units.add( new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));

                    }else {

                        units.add( new Enemy(4,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.08F),(int)(SceneManager.screenHeight*0.1)),((Bitmap)unitImages.get(4)).getWidth(),((Bitmap)unitImages.get(4)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.08F,SceneManager.screenWidth*0.08F,2,3));
                        units.add( new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));
                        units.add(new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,5));


                    }



                }

                sortUnits();
                unitCount = units.size();
                break;


            // Same wave as level 8, so levels 8 to 12 differ only by their random draws.
            case 12:

                for(int i  = 0; i < 4; i++)
                {

                    if(i == 0)
                    {
                        units.add( new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));

                    }else {

                        units.add(new Enemy(4,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.08F),(int)(SceneManager.screenHeight*0.1)),((Bitmap)unitImages.get(4)).getWidth(),((Bitmap)unitImages.get(4)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.08F,SceneManager.screenWidth*0.08F,2,3));
                        units.add( new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,3));
                        units.add(new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,5));


                    }



                }

                sortUnits();
                unitCount = units.size();
                break;


            // Level 13 has only three passes but adds four enemies on each later pass, 9 in all.
            // It adds index 6 and widens the ground band to 0.55 to 0.77 of the height.
            case 13:

                for(int i  = 0; i < 3; i++)
                {

                    if(i == 0)
                    {
                        units.add( new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,5));

                    }else {

                        units.add( new Enemy(4,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.08F),(int)(SceneManager.screenHeight*0.1)),((Bitmap)unitImages.get(4)).getWidth(),((Bitmap)unitImages.get(4)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.08F,SceneManager.screenWidth*0.08F,2,5));
                        units.add(new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.77)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,5));
                        units.add(new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.77)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,7));
                        // Index 6 enemies end with 4 and 10, the largest final values up to this
                        // level. unitImages must hold at least 7 entries here, or get(6) throws
                        // IndexOutOfBoundsException.
                        units.add(new Enemy(6,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.77)),((Bitmap)unitImages.get(6)).getWidth(),((Bitmap)unitImages.get(6)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,4,10));


                    }



                }

                sortUnits();
                unitCount = units.size();
                break;


            // Same 9-enemy wave as level 13, with the same indices, bands and final integers.
            case 14:

                for(int i  = 0; i < 3; i++)
                {

                    if(i == 0)
                    {
                        units.add(new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,5));

                    }else {

                        units.add( new Enemy(4,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.08F),(int)(SceneManager.screenHeight*0.1)),((Bitmap)unitImages.get(4)).getWidth(),((Bitmap)unitImages.get(4)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.08F,SceneManager.screenWidth*0.08F,2,5));
                        units.add(new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.77)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,2,5));
                        units.add(new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.77)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,7));
                        units.add(new Enemy(6,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.77)),((Bitmap)unitImages.get(6)).getWidth(),((Bitmap)unitImages.get(6)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,4,10));


                    }



                }

                sortUnits();
                unitCount = units.size();
                break;

            // Level 15 runs only two passes: one index 0 enemy, then four more with indices 4, 0,
            // 2 and 6, for 5 in all. Every final pair is raised by one (3 and 5, 4 and 7, 5 and
            // 10).
            case 15:

                for(int i  = 0; i < 2; i++)
                {

                    if(i == 0)
                    {
                        units.add(new Enemy(0,SceneManager.screenWidth,randomInt((int)(SceneManager.screenHeight*0.6F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,5));

                    }else {

                        units.add( new Enemy(4,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.08F),(int)(SceneManager.screenHeight*0.1)),((Bitmap)unitImages.get(4)).getWidth(),((Bitmap)unitImages.get(4)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.08F,SceneManager.screenWidth*0.08F,3,5));
                        units.add(new Enemy(0,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(0)).getWidth(),((Bitmap)unitImages.get(0)).getHeight()  , randomInt(9,12), 8,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,3,5));
                        units.add(new Enemy(2,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(2)).getWidth(),((Bitmap)unitImages.get(2)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,4,7));
                        // The y band here is 0.55 to 0.75 of the height, slightly lower at the
                        // bottom than levels 13 and 14.
                        units.add(new Enemy(6,randomInt(SceneManager.screenWidth,SceneManager.screenWidth*3),randomInt((int)(SceneManager.screenHeight*0.55F),(int)(SceneManager.screenHeight*0.75)),((Bitmap)unitImages.get(6)).getWidth(),((Bitmap)unitImages.get(6)).getHeight()  , randomInt(9,12), 10,SceneManager.screenWidth*0.15F,SceneManager.screenWidth*0.15F,5,10));


                    }



                }

                sortUnits();
                unitCount = units.size();
                break;
        }

    }

    /**
     * Orders the shared units list in place by Enemy.compareByY, through UnitComparator. Every
     * element must be an Enemy.
     */
    private static void sortUnits()
    {
        // Collections.sort is stable, so units that compare as equal keep the order in which they
        // were added.
        Collections.sort(units,new UnitComparator());
    }

    /**
     * Starts background loading with a LoadTask bound to this instance the first time it is
     * called. Because needsLoad is static, later calls on any instance start nothing and instead
     * set loadProgress to 100.
     */
    public void load()
    {

        if (needsLoad)
        {
            // The task is given this GameState instance, so it can call back into this object
            // while it runs.
            LoadTask loadTask = new LoadTask(this);
            loadTask.execute();
            // Cleared right after execute returns, not when the task finishes, so a second load
            // call while the task is still running does not start another task.
            needsLoad = false;
        }
        else
            loadProgress = 100f;
    }


}
