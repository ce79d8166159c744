package org.meltero.openapp.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's library (org.meltero.openapp): implemented by the server, it resolves
 * the calling app of a request, which is handed to the parameters marked AccessApp.
 */
public interface AppContextResolver {

    Object resolve(HttpServletRequest request, HttpServletResponse response);
}
