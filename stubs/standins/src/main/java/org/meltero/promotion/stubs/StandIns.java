package org.meltero.promotion.stubs;

/**
 * Starts the stand-ins for the README: MongoDB on port 27017 and the ad platforms on port 8090,
 * or on the ports given as arguments.
 */
public class StandIns {

    public static void main(String[] args) throws Exception {
        int mongoPort = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        int adPort = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        System.out.println("MongoDB stand-in: " + new MongoStandIn().start(mongoPort, "promotion"));
        System.out.println("ad-platform stand-in: " + new AdPlatformStandIn().start(adPort));
        Thread.currentThread().join();
    }
}
