package org.meltero.data.ua;

/**
 * Stand-in for the maker's library (org.meltero.data): the client's operating system, a type that
 * this project only carries; none of its members is called.
 */
public class OperatingSystem {
}
