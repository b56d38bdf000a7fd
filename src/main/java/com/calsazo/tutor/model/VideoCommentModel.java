/*
 * Pairs one comment's content with its author.
 */
package com.calsazo.tutor.model;

public class VideoCommentModel {
    public VideoCommentContentModel comment;
    public VideoCommentAuthorModel author;
}
