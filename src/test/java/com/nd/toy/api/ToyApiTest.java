package com.nd.toy.api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/** The answer's data reaches each callback as the type the callback names. */
public class ToyApiTest {

    @Test
    public void dataIsParsedIntoTheCallbacksType() {
        ApiCallback<ArrayList<MsgEntity.AlbumItem>> albums = new ApiCallback<ArrayList<MsgEntity.AlbumItem>>() {
            @Override
            public void onSuccess(ArrayList<MsgEntity.AlbumItem> result) {
            }

            @Override
            public void onFailure(int code) {
            }
        };
        @SuppressWarnings("unchecked")
        ArrayList<MsgEntity.AlbumItem> list = (ArrayList<MsgEntity.AlbumItem>) ToyApi.parse(
                "[{\"id\":3,\"name\":\"儿歌\",\"type\":1,\"status\":2}]", ToyApi.answerType(albums));
        assertEquals(3L, list.get(0).id);
        assertEquals(2, list.get(0).status);
    }

    @Test
    public void stringCallbacksGetTextOrJson() {
        assertEquals("key-1", ToyApi.parse("\"key-1\"", String.class));
        assertEquals("12", ToyApi.parse("12", String.class));
        assertEquals("{\"a\":1}", ToyApi.parse("{\"a\":1}", String.class));
    }
}
