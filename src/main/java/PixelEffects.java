/**
 * 像素特效工具类 - 负责给字符的像素缓冲区应用颜色渐变和闪烁效果
 */

//file: PixelEffects.java  
public final class PixelEffects {  
    /**
     * Shared across calls. Each applyEffect with flag 0x1000 takes the next value, so the reversal
     * row moves down one row per call and wraps by height.
     */
    public static int counter=0;
      
    // 将单个颜色通道调亮或调暗 8  
    private static int shiftChannel(int color,int shift,boolean bigger){  
        int channel=(color>>shift)&255;  
        if(bigger){  
            // A step that would leave the range 0 to 255 is skipped rather than clamped, so 250
            // brightened stays 250.
            channel=channel+8<=255?channel+8:channel;  
        }else{  
            channel=channel>=8?channel-8:channel;  
        }  
        return channel<<shift;  
    }  
      
    private static int adjustPixel(int currentColor,boolean bigger){  
        int r=shiftChannel(currentColor,16,bigger);  
        int g=shiftChannel(currentColor,8,bigger);  
        int b=shiftChannel(currentColor,0,bigger);  
        return (currentColor&0xFF000000)|r|g|b;  
    }  
      
    // 位检查  
    private static boolean testFlag(int flags,int flag){  
        return (flags&flag)!=0;  
    }  
      
    /**
     * Recolours every pixel with nonzero alpha to a per-row colour and sets all other pixels to 0.
     * The colour starts at colorValue and each channel steps by 8 per row, giving a vertical
     * gradient. Flags 0x1 or 0x4 make it start by darkening.
     */
    public static void applyEffect(int[] pixels,int width,int height,  
                    int colorValue,int effectType){  
        int rowStart=0;  
        int currentColor=colorValue;  
          
        // 渐变方向反转的行：0x1000 时逐次移动，否则取中间行  
        int changeIndex=testFlag(effectType,0x1000)?counter++%height:((height>>1)-1);  
          
        boolean toLighter=!(testFlag(effectType,0x1)||testFlag(effectType,0x4));  
          
        for(int y=0;y<height;y++){  
            for(int x=0;x<width;x++){  
                int pixelIndex=rowStart+x;  
                int pixelValue=pixels[pixelIndex];  
                  
                // 只改变有值的像素  
                if((pixelValue & 0xFF000000)==0)  
                    pixels[pixelIndex]=0;   
                else  
                    pixels[pixelIndex]=currentColor;  
            }  
              
            currentColor=adjustPixel(currentColor,toLighter);  
            // Flags 0x1000, 0x4 or 0x8 reverse the direction after row changeIndex. With height 12
            // and no 0x1000 that is row 5, so the gradient turns back midway.
            if((testFlag(effectType,0x1000)||testFlag(effectType,0x4)||testFlag(effectType,0x8))&&y==changeIndex)
                toLighter=!toLighter;  
            rowStart+=width;  
        }  
    }  
  
}
