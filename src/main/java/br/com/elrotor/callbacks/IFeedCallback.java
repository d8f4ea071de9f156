/*
 * Delivers a list of Feed items on success, or the Throwable on failure.
 */
package br.com.elrotor.callbacks;

import br.com.elrotor.models.Feed;

import java.util.List;

public interface IFeedCallback {

    void success (List<Feed> feeds);
    void failure (Throwable t);
}
