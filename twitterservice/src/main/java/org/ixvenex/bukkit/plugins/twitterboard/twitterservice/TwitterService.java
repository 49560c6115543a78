package org.ixvenex.bukkit.plugins.twitterboard.twitterservice;

import java.util.logging.Logger;

/**
 * Contract for fetching tweets; implementations get a logger through setLogger rather than at
 * construction.
 */
public interface TwitterService {
	
	/**
	 * @return the latest tweet of the given user
	 * @param username Screen name of the user
	 */
	String getLatestTweet(String username);

	/**
	 * The Twitter Service may need to log something
	 */
	void setLogger(Logger logger);

	/** This method will be used to test the keys */
	boolean testKeys();

}
