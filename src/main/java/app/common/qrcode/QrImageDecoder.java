package app.common.qrcode;

/**
 * Plain stand-in for decoding a QR code from an image file: no QR decoder library is part of this
 * build, so no image yields a code and the scanner reports "no QR code found".
 */
public class QrImageDecoder {

    /**
     * Returns the text of the QR code in the image at imagePath, or null when none is found.
     */
    public static String decodeFile(String imagePath) {
        return null;
    }
}
