/*
 * Picasso offers every request to canHandleRequest, and for cfs URLs load opens the image through
 * CFSService.
 */
package com.prinerel.util;

import com.prinerel.services.CFSService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Lets Picasso load "cfs://" URLs, the paths of images inside the content file.
 */
public class CFSStreamRequestHandler extends RequestHandler {

    private static final String SCHEME = "cfs";

    @Override
    public boolean canHandleRequest(Request data) {
        // Matches the scheme exactly; a URI with no scheme gives null, and so false.
        return SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        return new Result(CFSService.getInstance().getInputStream(request.uri), Picasso.LoadedFrom.DISK);
    }
}
