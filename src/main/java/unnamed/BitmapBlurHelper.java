/*
 * Blurs a bitmap in place with a stack blur. A horizontal pass averages each row into separate
 * red, green and blue arrays, then a vertical pass averages those columns and writes the result
 * back over the pixels. Each pass slides a window of 2*radius+1 pixels with triangular weights and
 * updates running sums at each step instead of adding up the window again. A circular stack holds
 * the window's colours, and the first and last pixel of a row or column are repeated past the
 * edges.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public final class BitmapBlurHelper {
    /**
     * Stack blur of the RGB channels, done in place on the given bitmap; alpha is kept.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        // A radius of zero or less returns null rather than the bitmap, so callers must handle a
        // null result.
        if (radius <= 0) {
            return null;
        }
        if (bitmap == null) {
            throw new NullPointerException("Blur bitmap original isn't null");
        }
        Bitmap.Config config = bitmap.getConfig();
        // Only these two configs are accepted; getPixels returns packed ARGB ints for either, and
        // the masks below rely on that.
        if (config != Bitmap.Config.ARGB_8888 && config != Bitmap.Config.RGB_565) {
            throw new RuntimeException("Blur bitmap only supported Bitmap.Config.ARGB_8888 and Bitmap.Config.RGB_565.");
        } else if (radius == 1) {
            return bitmap;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The pixels are copied out once; the bitmap must be mutable, because setPixels at the
            // end writes the result back into it.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int widthMax = width - 1;
            int heightMax = height - 1;
            int pixelCount = width * height;
            // div is the window length; for example, radius 2 gives 5 pixels.
            int div = radius + radius + 1;
            short[] red = new short[pixelCount];
            short[] green = new short[pixelCount];
            short[] blue = new short[pixelCount];
            int[] edgeIndex = new int[Math.max(width, height)];
            // divSum equals radius+1, so divSumSquared is the total triangular weight: radius 2
            // gives weights 1,2,3,2,1, which sum to 9 = 3*3.
            int divSum = div + 1 >> 1;
            int divSumSquared = divSum * divSum;
            // Lookup from a weighted sum to an average: entry k holds k/divSumSquared, and since
            // each channel is at most 255, the largest sum for radius 2 (255*9) stays below the
            // table size of 256*9.
            short[] divTable = new short[divSumSquared * 256];
            for (int k = 0; k < divSumSquared * 256; k++) {
                divTable[k] = (short) (k / divSumSquared);
            }
            int[] stackSize = {div, 3};
            // div slots of three ints form a circular buffer of the red, green and blue values
            // currently inside the window.
            int[][] stack = (int[][]) Array.newInstance(int.class, stackSize);
            int radiusPlusOne = radius + 1;
            int rowOffset = 0;
            int index = 0;

            // Horizontal pass into the channel arrays.
            for (int y = 0; y < height; y++) {
                // The out sums cover the centre and the left half of the window, the in sums cover
                // the right half, and the plain sums hold the weighted totals.
                int blueInSum = 0;
                int redInSum = 0;
                int blueOutSum = 0;
                int greenOutSum = 0;
                int redOutSum = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                int greenInSum = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Seeds the window for the row's first pixel, clamping positions before 0 to
                    // the first column and positions past widthMax to the last column.
                    int pixel = pixels[Math.min(widthMax, Math.max(k, 0)) + index];
                    int[] entry = stack[k + radius];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    // The weight peaks at radius+1 for the centre and drops by one per step
                    // outward.
                    int weight = radiusPlusOne - Math.abs(k);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += weight * entry[2];
                    if (k > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                }
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    // Stores this pixel's average; shorts are enough because the values stay
                    // within 0..255.
                    red[index] = divTable[redSum];
                    green[index] = divTable[greenSum];
                    blue[index] = divTable[blueSum];
                    int nextRedSum = redSum - redOutSum;
                    int nextGreenSum = greenSum - greenOutSum;
                    int nextBlueSum = blueSum - blueOutSum;
                    // Slot of the leftmost pixel: subtracting the out sum lowers every left and
                    // centre weight by one, then this slot is reused for the incoming pixel.
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    int nextRedOutSum = redOutSum - entry[0];
                    int nextGreenOutSum = greenOutSum - entry[1];
                    int nextBlueOutSum = blueOutSum - entry[2];
                    // The clamped incoming column for each x is the same on every row, so it is
                    // computed only during row 0 and then reused.
                    if (y == 0) {
                        edgeIndex[x] = Math.min(x + radius + 1, widthMax);
                    }
                    int pixel = pixels[edgeIndex[x] + rowOffset];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    // The new pixel joins the in sum, and adding the in sum raises every
                    // right-side weight by one.
                    int nextRedInSum = redInSum + entry[0];
                    int nextGreenInSum = greenInSum + entry[1];
                    int nextBlueInSum = blueInSum + entry[2];
                    redSum = nextRedSum + nextRedInSum;
                    greenSum = nextGreenSum + nextGreenInSum;
                    blueSum = nextBlueSum + nextBlueInSum;
                    // Once the pointer advances, the new centre moves from the in half to the out
                    // half.
                    stackPointer++;
                    stackPointer %= div;
                    int[] current = stack[stackPointer % div];
                    redOutSum = nextRedOutSum + current[0];
                    greenOutSum = nextGreenOutSum + current[1];
                    blueOutSum = nextBlueOutSum + current[2];
                    redInSum = nextRedInSum - current[0];
                    greenInSum = nextGreenInSum - current[1];
                    blueInSum = nextBlueInSum - current[2];
                    index++;
                }
                rowOffset += width;
            }

            // Vertical pass back into the pixels.
            for (int x = 0; x < width; x++) {
                int blueInSum = 0;
                int redInSum = 0;
                int blueOutSum = 0;
                int greenOutSum = 0;
                int redOutSum = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                // rowStart steps down one row width at a time, and Math.max clamps rows above the
                // image to row 0.
                int rowStart = -radius * width;
                int greenInSum = 0;
                for (int k = -radius; k <= radius; k++) {
                    int sourceIndex = Math.max(0, rowStart) + x;
                    int[] entry = stack[k + radius];
                    entry[0] = red[sourceIndex];
                    entry[1] = green[sourceIndex];
                    entry[2] = blue[sourceIndex];
                    int weight = radiusPlusOne - Math.abs(k);
                    redSum = red[sourceIndex] * weight + redSum;
                    greenSum = green[sourceIndex] * weight + greenSum;
                    blueSum = blue[sourceIndex] * weight + blueSum;
                    if (k > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                    // Stops advancing at the last row, so in short images the lower part of the
                    // window repeats row heightMax.
                    if (k < heightMax) {
                        rowStart += width;
                    }
                }
                int stackPointer = radius;
                int pixelIndex = x;
                for (int y = 0; y < height; y++) {
                    // Keeps the original alpha byte and replaces only the red, green and blue
                    // bytes.
                    pixels[pixelIndex] = ~0xffffff & pixels[pixelIndex] | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                    int nextRedSum = redSum - redOutSum;
                    int nextGreenSum = greenSum - greenOutSum;
                    int nextBlueSum = blueSum - blueOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    int nextRedOutSum = redOutSum - entry[0];
                    int nextGreenOutSum = greenOutSum - entry[1];
                    int nextBlueOutSum = blueOutSum - entry[2];
                    if (x == 0) {
                        // As in the horizontal pass, the clamped incoming row is computed only
                        // during column 0; here it is stored already multiplied by width.
                        edgeIndex[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                    }
                    int sourceIndex = edgeIndex[y] + x;
                    entry[0] = red[sourceIndex];
                    entry[1] = green[sourceIndex];
                    entry[2] = blue[sourceIndex];
                    int nextRedInSum = redInSum + entry[0];
                    int nextGreenInSum = greenInSum + entry[1];
                    int nextBlueInSum = blueInSum + entry[2];
                    redSum = nextRedSum + nextRedInSum;
                    greenSum = nextGreenSum + nextGreenInSum;
                    blueSum = nextBlueSum + nextBlueInSum;
                    stackPointer++;
                    stackPointer %= div;
                    int[] current = stack[stackPointer];
                    redOutSum = nextRedOutSum + current[0];
                    greenOutSum = nextGreenOutSum + current[1];
                    blueOutSum = nextBlueOutSum + current[2];
                    redInSum = nextRedInSum - current[0];
                    greenInSum = nextGreenInSum - current[1];
                    blueInSum = nextBlueInSum - current[2];
                    pixelIndex += width;
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
    }
}
