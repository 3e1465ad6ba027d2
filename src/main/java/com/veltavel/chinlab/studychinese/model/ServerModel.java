/*
 * Holds a server description (method, ip, url, des, upload) plus an Author record, both
 * Serializable, and prints them as a multi-line, tab-indented dump. The Author's own toString is
 * concatenated into the outer one, so its lines nest inside the ServerModel block, and a null
 * author prints as "null".
 */
package com.veltavel.chinlab.studychinese.model;

import java.io.Serializable;

public class ServerModel implements Serializable{

    private static final long serialVersionUID = -828322761336296999L;
    public String method;
    public String ip;
    public String url;
    public String des;
    public String upload;
    public Author author;

    @Override
    public String toString() {
        return "ServerModel{\n" +
                "\tmethod='" + method + "'\n" +
                "\tip='" + ip + "'\n" +
                "\turl='" + url + "'\n" +
                "\tdes='" + des + "'\n" +
                "\tupload='" + upload + "'\n" +
                "\tauthor=" + author +'\n' +
                '}';
    }

    /**
     * Author is a non-static inner class, so each instance keeps a reference to an enclosing
     * ServerModel and must be created through one; serializing an Author also serializes that
     * outer object.
     */
    public class Author implements Serializable{

        private static final long serialVersionUID = 2701611773813762723L;
        public String name;
        public String fullname;
        public String github;
        public String address;
        public String qq;
        public String email;
        public String des;

        @Override
        public String toString() {
            return "Author{\n" +
                    "\tname='" + name + "'\n" +
                    "\tfullname='" + fullname + "'\n" +
                    "\tgithub='" + github + "'\n" +
                    "\taddress='" + address + "'\n" +
                    "\tqq='" + qq + "'\n" +
                    "\temail='" + email + "'\n" +
                    "\tdes='" + des + "'\n" +
                    '}';
        }
    }
}
