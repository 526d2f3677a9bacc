/**
 * Surrounds a square glyph of ARGB pixels with an outline or a one-pixel drop shadow, writing into
 * a static buffer that is one pixel wider on every side. applyOutline copies each lit pixel inward
 * by one row and one column and paints outlineColor into chosen transparent neighbours. BitmapFont
 * then draws outlineBuffer at bufferWidth. The buffer is sized on the first call only, so every
 * call must pass the same glyphWidth.
 */
public final class GlyphOutline {  
    public static int[] outlineBuffer;  
    public static int bufferWidth;  
    // 默认描边色黑色  
    public static int outlineColor = 0xFF000000;  
      
    // 分配缓冲区，四周各留 1 像素给描边  
    private static void allocateBuffer(int glyphWidth) {  
        bufferWidth = glyphWidth + 2;  
        outlineBuffer = new int[bufferWidth * bufferWidth];  
    }  
      
    public static void applyOutline(  
            int[] glyphBuffer,  
            int glyphWidth,  
            int  outlineType) {  
        if (outlineBuffer == null) allocateBuffer(glyphWidth);  
          
        // 清空缓冲区  
        for (int i = 0; i < outlineBuffer.length; i++) {  
            outlineBuffer[i] = 0;  
        }  
          
        int srcIndex = 0;  
        // Copying starts at row 1, column 1 of the larger buffer. For glyphWidth 12, bufferWidth
        // is 14 and copying starts at index 15, so every neighbour offset stays inside the buffer.
        int destIndex = bufferWidth + 1;  
          
        for(int y = 0; y < glyphWidth; y++) {  
            for(int x = 0; x < glyphWidth; x++) {  
                if((glyphBuffer[srcIndex + x]) != 0) {  
                    // 预计算目标索引  
                    int targetIndex = destIndex + x;  
                    // A glyph pixel overwrites any outline that an earlier neighbour painted here.
                    // paintOutlinePixel never covers a glyph pixel with nonzero alpha, so the
                    // glyph stays on top.
                    outlineBuffer[targetIndex] = glyphBuffer[srcIndex + x];  
                      
                    if(outlineType == 4) {  
                        // 四方向描边  
                        paintOutlinePixel(targetIndex - 1);  //l
                        paintOutlinePixel(targetIndex + 1);  //r
                        paintOutlinePixel(targetIndex - bufferWidth);  //u
                        paintOutlinePixel(targetIndex + bufferWidth);  //d
                    } else if(outlineType == 0) {  
                        paintOutlinePixel(targetIndex + bufferWidth + 1);  
                    } else if(outlineType == 1) {  
                        paintOutlinePixel(targetIndex + bufferWidth - 1);  
                    } else if(outlineType == 2) {  
                        paintOutlinePixel(targetIndex - bufferWidth - 1);  
                    } else if(outlineType == 3) {  
                        paintOutlinePixel(targetIndex  - bufferWidth + 1 );  
                    }  
                }  
            }  
            srcIndex += glyphWidth;  
            destIndex += bufferWidth;  
        }  
    }  
      
    private static void paintOutlinePixel(int i) {  
            // 只填充透明像素  
            if((outlineBuffer[i] & 0xFF000000) == 0) {  
                outlineBuffer[i] = outlineColor;  
            }  
    }  
  
}
