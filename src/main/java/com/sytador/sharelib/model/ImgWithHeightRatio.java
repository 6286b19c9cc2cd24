/*
 * Mutable size pair that ImgCompressUtil.GetImgWithHeightRatio_MinSize fills through its public
 * fields.
 */
package com.sytador.sharelib.model;

/**
 * 按比例缩放后的图片宽高
 */
public class ImgWithHeightRatio {
    public int Width;
    public int Heigth;
}
