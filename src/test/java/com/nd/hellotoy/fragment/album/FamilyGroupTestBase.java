package com.nd.hellotoy.fragment.album;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.hellotoy.fragment.chat.ChatTestBase;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.toy.api.ApiConfig;

/** The family group screens' tests (groups jobs 1-5): the chat's family, and the QR code a screen shows. */
public abstract class FamilyGroupTestBase extends ChatTestBase {

    /** A group that a user of another phone owns; returns its number. */
    protected static long othersGroup(String name) {
        String phone = newPhone();
        server.addAccount(phone, PasswordEncoder.encode("123456"), "爷爷");
        String token = call(null, "/v1/account/login", obj("app_key", ApiConfig.getAppKey(), "account", phone,
                "password", PasswordEncoder.encode("123456"))).getAsJsonObject().get("token").getAsString();
        return call(token, "/v1/talk/group/add", obj("group_name", name)).getAsJsonObject().get("group_id").getAsLong();
    }

    /** The text of the QR code the image view shows. */
    protected static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
