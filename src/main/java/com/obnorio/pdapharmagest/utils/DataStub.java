/*
 * Builds a Result from an asset file instead of a network call: the file at path is read line by
 * line, joined without separators, and returned with response code 200 under the given identifier;
 * a read failure is rethrown as an unchecked exception.
 */
package com.obnorio.pdapharmagest.utils;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.object.Result;

import java.io.IOException;
import java.util.Scanner;

public class DataStub {

    private DataStub() {
    }

    public static Result get(Context context, String path, String identifier) {
        Result result = new Result(identifier, "");

        try (Scanner scanner = new Scanner(context.getAssets().open(path))){
            StringBuilder builder = new StringBuilder();
            while(scanner.hasNextLine()) {
                   builder.append(scanner.nextLine());
            }

            result.setResponseCode(200);
            result.setServerResponse(builder.toString());
            return result;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }
}
