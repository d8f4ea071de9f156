/*
 * Serializable holder for one news-feed item: its title, publish date, article link, body text and
 * image link. getLargeImage maps six known source titles to fixed logo image addresses. For any
 * other title it falls back to the item's own image_url.
 */
package br.com.elrotor.models;

import java.io.Serializable;
import java.util.Date;

public class Feed implements Serializable {

    private String title;
    private Date publish_date;
    private String article_url;
    private String body;
    private String image_url;

    public Feed() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPublish_date(Date publish_date) {
        this.publish_date = publish_date;
    }

    public Date getPublish_date() {
        return publish_date;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * Matching is exact and case-sensitive on title. For example, a known title with a trailing
     * space reaches default and returns image_url. title must be non-null, because a switch on a
     * null String throws NullPointerException.
     */
    public String getLargeImage() {

        switch (title){
            case "G1":
                return "http://majorolimpio.com.br/wp-content/uploads/2016/06/Logo_G1.png";
            case "UOL Notícias":
                return "https://lh3.googleusercontent.com/p0HjQpKszN0pvW1Wyr7VjmVYfIFggirwgCt8VzRubQST5FjLiT1id2gHgBSXMnuoC-tv=w300";
            case "Folha de S.Paulo":
                return "https://brchef.com.br/wp-content/uploads/2017/07/lgo-folha_facebook_share.jpg";
            case "BBC Brasil":
                return "http://www.bbc.co.uk/news/special/2015/newsspec_11063/brasil_1024x576.png";
            case "Portal R7.com":
                return "http://entretenimento.r7.com/blogs/giuseppe-oristanio/files/2014/09/1-LOGO-R7-COM.jpg";
            case "Terra Brasil":
                return "http://s1.trrsf.com/atm/3/core/_img/terra-logo-white-bg-v3.jpg";
            default:
                return image_url;
        }
    }
}
