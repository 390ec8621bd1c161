/*
 * Serializable record of one reported issue with every field held as a private nullable string.
 * Each getter returns null until the matching setter has run, and setters take only non-null
 * strings, so a set field cannot be cleared back to null. Nothing is parsed or validated here, so
 * callers must handle null from any getter and interpret each string themselves.
 */
package elrevo.ar.com.plusvecinosapp2.Objects

import java.io.Serializable

class Issue() : Serializable {
    private var id : String? = null
    private var comunidad : String? = null
    /**
     * Kept as a plain string, so any date parsing, formatting or ordering is left to callers.
     */
    private var fechaAlta: String? = null
    private var asunto: String? = null
    private var imagen: String? = null
    private var descripcion: String? = null
    private var estado: String? = null
    private var categoria : String? = null
    private var usuarioNombre: String? = null
    /**
     * A single string, not a collection; any structure inside it is up to whoever writes and reads
     * it.
     */
    private var records: String? = null
    private var author: String? = null

    fun getId(): String? {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    fun getComunidad(): String? {
        return comunidad
    }

    fun setComunidad(comunidad: String) {
        this.comunidad = comunidad
    }

    fun getFechaAlta(): String? {
        return fechaAlta
    }

    fun setFechaAlta(fechaAlta: String) {
        this.fechaAlta = fechaAlta
    }

    fun getAsunto(): String? {
        return asunto
    }

    fun setAsunto(asunto: String) {
        this.asunto = asunto
    }

    fun getImagen(): String? {
        return imagen
    }

    fun setImagen(imagen: String) {
        this.imagen = imagen
    }

    fun getDescripcion(): String? {
        return descripcion
    }

    fun setDescripcion(descripcion: String) {
        this.descripcion = descripcion
    }

    fun getEstado(): String? {
        return estado
    }

    fun setEstado(estado: String) {
        this.estado = estado
    }

    fun getCategoria(): String? {
        return categoria
    }

    fun setCategoria(categoria: String) {
        this.categoria = categoria
    }

    fun getUsuarioNombre(): String? {
        return usuarioNombre
    }

    fun setUsuarioNombre(usuarioNombre: String) {
        this.usuarioNombre = usuarioNombre
    }

    fun getRecords(): String? {
        return records
    }

    fun setRecords(records: String) {
        this.records = records
    }

    fun getAuthor(): String? {
        return author
    }

    fun setAuthor(author: String) {
        this.author = author
    }
}
