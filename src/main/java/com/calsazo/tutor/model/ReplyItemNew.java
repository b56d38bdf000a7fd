/*
 * Pairs a Reply with an AuthorNew; the constructor creates both, so neither starts null.
 */
package com.calsazo.tutor.model;

public class ReplyItemNew {
    public Reply reply;
    public AuthorNew author;

    public ReplyItemNew() {
        this.reply = new Reply();
        this.author = new AuthorNew();
    }
}
