/*
 * Declares a contract for handling a request and its result, each read as an indexed table of
 * name/value pairs. It also requires handle, which takes a key, optional type, encoding and stream
 * and may return a stream or null, plus a key getter and reset.
 */
package com.efs.sdk.net.transport;

import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.Nullable;

public interface RequestHandler {
   @Nullable
   InputStream handle(String key, @Nullable String type, @Nullable String encoding, @Nullable InputStream stream);

   void applyRequest(RequestHandler.Request request);

   void applyResult(RequestHandler.Result result);

   String getKey();

   void reset();

   public interface Request extends RequestHandler.Named {
      String getUrl();

      String getMethod();

      @Nullable
      byte[] readBody() throws IOException;
   }

   public interface Result extends RequestHandler.Info {
   }

   public interface Info extends RequestHandler.Table {
      String getTitle();

      int getCode();
   }

   public interface Named extends RequestHandler.Table {
      String getLabel();
   }

   /**
    * Pairs are addressed by index, with getName and getValue read at the same index, and size
    * giving how many there are.
    */
   public interface Table {
      int size();

      String getName(int index);

      String getValue(int index);
   }
}
